/*
 * Drives the app from its launch through AppDriver against BabyBookServer, covering the intro,
 * registration, login, forgotten and changed passwords, rebinding the phone, logging out, an
 * expired login and the Home tabs. Each test starts its own AppDriver and uses its own mobile
 * numbers, so no test logs into an account that another registered. The helpers at the end set up
 * accounts by posting requests straight to the server, and logInElsewhere's fresh token is what
 * makes the app's own token stale. Most checks read the last toast, the top activity or a shown
 * dialog after a chain of clicks and typing.
 */
package com.pridavio.babybook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pridavio.babybook.AppDriver;
import com.pridavio.babybook.net.AddBabyRequest;
import com.pridavio.babybook.net.ChangePassWordRequest;
import com.pridavio.babybook.net.LoginRequest;
import com.pridavio.babybook.server.BabyBookServer;
import com.pridavio.babybook.utils.SharePferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.util.MD5;

import java.util.Map;

/** The account jobs of issue 7, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void firstStartShowsTheThreeSlideIntroThenLogin() throws Exception {
        // AppDriver gets no print stream here, unlike AppStart, which hands it System.out to print
        // each screen.
        AppDriver app = new AppDriver(null).start();
        app.top(IntroduceActivity.class);
        app.click("next");
        // After one tap on next the done button is not there yet; it appears only on the third
        // slide, after the second tap.
        assertFalse(shown(app, "done"));
        app.click("next").click("done").top(LoginActivity.class);

        // Once the intro has been finished, a restart goes straight to Login without showing it
        // again.
        app.restart().top(LoginActivity.class);
    }

    @Test
    public void registerVerifiesThePhoneThenSetsPasswordAndNickname() throws Exception {
        AppDriver app = new AppDriver(null).start();
        app.click("next").click("next").click("done").click("tv_reg").top(RegPhoneActivity.class);
        app.type("et_phone", "13811112222").click("tv_send_code");
        assertEquals("验证码已发送", app.lastToast());
        TextView sendCode = (TextView) app.find("tv_send_code");
        // While the countdown runs, the send button's label reads as a number of seconds to wait
        // and the button is disabled.
        assertTrue(sendCode.getText().toString().matches("等待\\d+秒"));
        assertFalse(sendCode.isEnabled());
        // The test reads the code the server last sent to this number, because no phone receives
        // the SMS.
        app.type("et_code", BabyBookServer.lastSmsCode("13811112222")).click("tv_submit").top(RegPwdActivity.class);
        app.type("et_pwd", "secret1").type("et_confirm_pwd", "secret1").type("et_name", "小明妈妈").click("tv_submit");
        app.top(AddBabySelectedActivity.class);

        // Logging in elsewhere gives the account a new token, so the app's next start has to log
        // in again with the stored credentials.
        logInElsewhere(app, "13811112222", "secret1");
        // the credentials are kept: the next start logs in by itself
        app.restart().top(AddBabySelectedActivity.class);
    }

    @Test
    public void codeAndPasswordScreensRefuseBadInput() throws Exception {
        AppDriver app = new AppDriver(null).start();
        // A second account is registered first so that the already-registered refusal further down
        // has a number to hit.
        app.register("13822223333", "secret1", "爸爸");
        app.click("next").click("next").click("done").click("tv_reg");
        app.click("tv_send_code");
        assertEquals("请输入正确的手机号", app.lastToast());
        // Ten digits fail the length check and get the same toast as an empty field.
        app.type("et_phone", "1381111222").click("tv_send_code");
        assertEquals("请输入正确的手机号", app.lastToast());
        // Eleven digits still fail when the number's format is rejected, which gives a different
        // toast.
        app.type("et_phone", "12345678901").click("tv_send_code");
        assertEquals("手机号码格式有误，请重新输入", app.lastToast());
        app.type("et_phone", "13822223333").click("tv_send_code");
        assertEquals("该手机号已注册", app.lastToast());
        // After a refusal the button keeps its label and no countdown starts.
        assertEquals("获取验证码", ((TextView) app.find("tv_send_code")).getText().toString());
        app.type("et_phone", "13833334444").click("tv_submit");
        assertEquals("请输入短信验证码", app.lastToast());
        // A code typed before any code was requested is refused before it is compared.
        app.type("et_code", "000000").click("tv_submit");
        assertEquals("请先获取验证码", app.lastToast());
        // With six digits already in the field, appending a seventh at the end is blocked with a
        // length toast.
        EditText codeField = (EditText) app.find("et_code");
        codeField.setSelection(6);
        codeField.append("1");
        assertEquals("验证码输入长度最大为6位", app.lastToast());
        tapTwiceThenCountDown(app, "tv_send_code");
        String code = BabyBookServer.lastSmsCode("13833334444");
        // Picks a code that is surely wrong: if the real code happens to be 000000, then 000001 is
        // typed instead.
        app.type("et_code", code.equals("000000") ? "000001" : "000000").click("tv_submit");
        assertEquals("验证码错误", app.lastToast());
        app.top(RegPhoneActivity.class);

        app.type("et_code", code).click("tv_submit").top(RegPwdActivity.class);
        app.click("tv_submit");
        assertEquals("请输入密码", app.lastToast());
        app.type("et_pwd", "abc12").click("tv_submit");
        assertEquals("请输入确认密码", app.lastToast());
        app.type("et_confirm_pwd", "abc123").click("tv_submit");
        assertEquals("输入密码不一致请重新输入", app.lastToast());
        // The confirmation differs only by a trailing blank, and that counts as a mismatch.
        app.type("et_confirm_pwd", "abc12 ").click("tv_submit");
        assertEquals("输入密码不一致请重新输入", app.lastToast());
        app.type("et_confirm_pwd", "abc12").click("tv_submit");
        assertEquals("请输入帐号昵称", app.lastToast());
        app.type("et_name", "外婆").click("tv_submit");
        // The checks run in this order: password, confirmation, match, nickname, and only then
        // length, so a five-character password is refused only once every field is filled.
        assertEquals("密码不能少于6位数", app.lastToast());
        app.top(RegPwdActivity.class);

        // forgot password: only a registered number gets a code; the two passwords must match
        app.back().top(LoginActivity.class);
        app.click("tv_forget").type("et_phone", "13844445555").click("tv_send_code");
        // The forgot-password flow refuses a number that has no account.
        assertEquals("该手机号未注册", app.lastToast());
        app.type("et_phone", "13822223333").click("tv_send_code");
        app.type("et_code", BabyBookServer.lastSmsCode("13822223333")).click("tv_submit").top(ForgetPwdActivity.class);
        app.type("et_pwd", "newpass1").type("et_confirm_pwd", "newpass2").click("tv_submit");
        assertEquals("两次密码输入不一致", app.lastToast());
        app.top(ForgetPwdActivity.class);
    }

    @Test
    public void logInOpensHomeWhenTheUserHasABaby() throws Exception {
        AppDriver app = new AppDriver(null).start();
        registerWithBaby(app, "13855556666");
        app.logIn("13855556666", "secret1").top(ChengZhangMainActivity.class);
        // The app stores the MD5 hash of the password rather than the typed text, and the login
        // number as the username.
        assertEquals(MD5.md5("secret1"), SharePferenceUtil.getpassword(app.app));
        assertEquals("13855556666", SharePferenceUtil.getusername(app.app));
    }

    @Test
    public void logInRefusesBadInputAndShowsTheServersMessage() throws Exception {
        AppDriver app = new AppDriver(null).start();
        app.register("13866667777", "secret1", "妈妈");
        app.click("next").click("next").click("done");
        app.click("btn_login");
        assertEquals("请输入用户名", app.lastToast());
        // A number starting with 170 is refused by the format check.
        app.type("et_account", "17012345678").click("btn_login");
        assertEquals("手机号码格式有误，请重新输入", app.lastToast());
        // Clearing the account field brings back the first toast, so the empty check runs before
        // the format check.
        app.type("et_account", "").click("btn_login");
        assertEquals("请输入用户名", app.lastToast());
        app.type("et_account", "13866667777").click("btn_login");
        assertEquals("请输入密码", app.lastToast());
        app.type("et_pwd", "12345").click("btn_login");
        assertEquals("密码不能少于6位数", app.lastToast());
        app.type("et_pwd", "secret2").click("btn_login");
        // The server's reply to a wrong password is shown as a toast.
        assertEquals("密码错误", app.lastToast());
        app.type("et_account", "13866660000").type("et_pwd", "secret1").click("btn_login");
        assertEquals("该手机号未注册", app.lastToast());
        app.top(LoginActivity.class);
        // A failed login leaves the stored username empty.
        assertEquals("", SharePferenceUtil.getusername(app.app));
    }

    @Test
    public void laterStartsLogInWithTheStoredCredentialsElseOpenLogin() throws Exception {
        AppDriver app = new AppDriver(null).start();
        registerWithBaby(app, "13877778888");
        app.logIn("13877778888", "secret1").top(ChengZhangMainActivity.class);
        app.restart().top(ChengZhangMainActivity.class);

        // refused: the password was changed on another phone
        ChangePassWordRequest change = new ChangePassWordRequest();
        // The change is posted with a token from a login elsewhere, so the app keeps the old
        // password in its stored credentials.
        change.token = logInElsewhere(app, "13877778888", "secret1");
        change.passWord = MD5.md5("secret1");
        change.newPassWord = MD5.md5("secret2");
        app.post(change);
        // At start the app logs in with the outdated password, gets refused, lands on Login and
        // shows the server's message.
        app.restart().top(LoginActivity.class);
        assertEquals("密码错误", app.lastToast());

        // failed: the service can't be reached
        app.logIn("13877778888", "secret2").top(ChengZhangMainActivity.class);
        // With the server stopped, the automatic login at start fails, yet the toast count stays
        // the same, so a network failure shows no toast.
        BabyBookServer.stop();
        try {
            int toasts = app.toasts().size();
            app.restart().top(LoginActivity.class);
            assertEquals(toasts, app.toasts().size());
        } finally {
            // Restarting the server in finally keeps later tests from running against a stopped
            // server.
            BabyBookServer.start();
        }
    }

    @Test
    public void forgotPasswordSetsANewOneAndTheOldOneNoLongerLogsIn() throws Exception {
        AppDriver app = new AppDriver(null).start();
        app.register("13888889999", "secret1", "妈妈");
        // Forgot password reuses the phone screen, with a different title.
        app.click("next").click("next").click("done").click("tv_forget").top(RegPhoneActivity.class);
        assertEquals("忘记密码", ((TextView) app.find("top_title")).getText().toString());
        app.type("et_phone", "13888889999").click("tv_send_code");
        app.type("et_code", BabyBookServer.lastSmsCode("13888889999")).click("tv_submit").top(ForgetPwdActivity.class);
        // The new-password screen has no nickname field.
        assertFalse(shown(app, "et_name"));
        app.type("et_pwd", "newpass1").type("et_confirm_pwd", "newpass1").click("tv_submit").top(LoginActivity.class);

        // The old password is now refused with the server's message.
        app.logIn("13888889999", "secret1").top(LoginActivity.class);
        assertEquals("密码错误", app.lastToast());
        // The account has no baby, so logging in leads to the add-baby screen rather than Home.
        app.logIn("13888889999", "newpass1").top(AddBabySelectedActivity.class);
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheNewOneLogsIn() throws Exception {
        AppDriver app = settings("13899990000");
        app.click("layout_changepassword").top(ChangePassWordActivity.class);
        app.type("et_oldpassword", "secret1").type("et_newpassword", "secret2").type("et_comfirmpassword", "secret2");
        app.click("tv_confirm").top(SettingsMainActivity.class);
        assertEquals("密码修改成功", app.lastToast());

        // A successful login elsewhere with the new password proves the server changed it, and the
        // restart then shows the app stored it as well.
        logInElsewhere(app, "13899990000", "secret2");
        app.restart().top(ChengZhangMainActivity.class);

        // a blank at the end is part of the password, as Login and registration hash it
        app.click("layout_mine").click("iv_settings").click("layout_changepassword");
        // The new password ends in a blank, and the login elsewhere below succeeds only if it was
        // kept as part of the hash.
        app.type("et_oldpassword", "secret2").type("et_newpassword", "secret3 ").type("et_comfirmpassword", "secret3 ");
        app.click("tv_confirm").top(SettingsMainActivity.class);
        logInElsewhere(app, "13899990000", "secret3 ");
    }

    @Test
    public void rebindPhoneMovesTheAccountToTheNewNumber() throws Exception {
        AppDriver app = settings("13500001111");
        app.click("layout_telephone").top(BangDingPhoneAcitivy.class);
        app.type("et_phone", "13600001111").click("getphonecode");
        assertEquals("验证码已发送", app.lastToast());
        assertTrue(((TextView) app.find("getphonecode")).getText().toString().matches("等待\\d+秒"));
        // Binding a new number logs the app out to Login and shows a success toast.
        app.type("et_phonecode", BabyBookServer.lastSmsCode("13600001111")).click("tv_confirm").top(LoginActivity.class);
        assertEquals("手机号绑定成功", app.lastToast());

        // After the move, the old number is unknown to the server.
        app.logIn("13500001111", "secret1").top(LoginActivity.class);
        assertEquals("该手机号未注册", app.lastToast());
        app.logIn("13600001111", "secret1").top(ChengZhangMainActivity.class);
    }

    @Test
    public void settingsScreensRefuseBadInput() throws Exception {
        AppDriver app = settings("13700001111");
        // A second account's number is used to get the already-bound refusal.
        app.register("13700002222", "secret1", "爸爸");
        app.click("layout_changepassword");
        app.click("tv_confirm");
        assertEquals("请输入旧密码", app.lastToast());
        app.type("et_oldpassword", "secret9").click("tv_confirm");
        // The old password is compared before any new-password check.
        assertEquals("旧密码不正确", app.lastToast());
        app.type("et_oldpassword", "secret1").click("tv_confirm");
        assertEquals("请输入新密码", app.lastToast());
        app.type("et_newpassword", "abc12").click("tv_confirm");
        assertEquals("请输入确认新密码", app.lastToast());
        app.type("et_comfirmpassword", "abc123").click("tv_confirm");
        assertEquals("新密码与确认新密码不一致", app.lastToast());
        app.type("et_comfirmpassword", "abc12").click("tv_confirm");
        // The length rule is checked last, after the two new fields match.
        assertEquals("密码不能少于6位数", app.lastToast());
        // the confirmation must be the new password as typed: a blank more is another password
        app.type("et_newpassword", "secret2").type("et_comfirmpassword", "secret2 ").click("tv_confirm");
        assertEquals("新密码与确认新密码不一致", app.lastToast());
        // The back button leads from the change-password screen to Settings.
        app.click("iv_back").top(SettingsMainActivity.class);

        app.click("layout_telephone").type("et_phone", "13700002222").click("getphonecode");
        assertEquals("该手机号已被绑定", app.lastToast());
        app.type("et_phone", "13700003333");
        tapTwiceThenCountDown(app, "getphonecode");
        String code = BabyBookServer.lastSmsCode("13700003333");
        // Picks a surely wrong code, in the same way as in the registration test.
        app.type("et_phonecode", code.equals("000000") ? "000001" : "000000").click("tv_confirm");
        assertEquals("验证码错误", app.lastToast());
        app.top(SettingsMainActivity.class);
        // After the failed rebind, Settings still shows the original number, masked as its first
        // three digits, four stars and its last four.
        assertEquals("137****1111", ((TextView) app.find("tv_phonenum")).getText().toString());
    }

    @Test
    public void logOutClearsTheLoginSoTheNextStartDoesNotLogIn() throws Exception {
        AppDriver app = settings("13712345678");
        app.click("tv_getout");
        // Logging out asks first in an AlertDialog, and the test reads the dialog's title through
        // its shadow.
        assertEquals("确认退出登录?", shadowOf((AlertDialog) app.showingDialog()).getTitle());
        app.click("取消").top(SettingsMainActivity.class);
        app.click("tv_getout").click("确认").top(LoginActivity.class);
        // Confirming clears the stored user info, so nothing is left for an automatic login.
        assertNull(SharePferenceUtil.get_UserInfo_BABY(app.app));

        // With nothing stored, a restart stays on Login.
        app.restart().top(LoginActivity.class);
    }

    /**
     * A login on another phone gives the account a new token: the app's next request is answered "0000". Under
     * Robolectric Home's tab activity has no parent, so Utils_TokenNoAction shows its dialog on the tab itself.
     */
    @Test
    public void aLoginElsewhereEndsTheLoginOnPlainScreensAndOnTheHealthAndMineTabs() throws Exception {
        // The expired login is checked in three places: the Mine tab, the Health tab and the
        // change-password screen.
        AppDriver app = new AppDriver(null).start();
        registerWithBaby(app, "13723456789");
        app.logIn("13723456789", "secret1").top(ChengZhangMainActivity.class);
        logInElsewhere(app, "13723456789", "secret1");
        app.click("layout_mine").top(MineMainActivity.class);
        confirmLoginExpired(app);

        app.logIn("13723456789", "secret1").click("layout_jiankang").top(HealthMainActivity.class);
        logInElsewhere(app, "13723456789", "secret1");
        // The Health tab stays on top, and the dialog shows on it.
        app.click("health_record").top(HealthMainActivity.class);
        confirmLoginExpired(app);

        app.logIn("13723456789", "secret1").click("layout_mine").click("iv_settings").click("layout_changepassword");
        logInElsewhere(app, "13723456789", "secret1");
        app.type("et_oldpassword", "secret1").type("et_newpassword", "secret2").type("et_comfirmpassword", "secret2");
        // The change request itself is the one answered with the expired login, so the screen
        // stays open under the dialog.
        app.click("tv_confirm").top(ChangePassWordActivity.class);
        confirmLoginExpired(app);
    }

    @Test
    public void homeTabsSwitchWithTheirButtons() throws Exception {
        AppDriver app = new AppDriver(null).start();
        registerWithBaby(app, "13734567890");
        app.logIn("13734567890", "secret1").top(ChengZhangMainActivity.class);
        // Each tab marks its own icon and text as selected and clears the previous tab's marks.
        assertTrue(app.find("iv_chengzhang").isSelected());
        app.click("layout_jiankang").top(HealthMainActivity.class);
        assertTrue(app.find("iv_health").isSelected() && app.find("tv_health").isSelected());
        assertFalse(app.find("iv_chengzhang").isSelected());
        app.click("layout_mine").top(MineMainActivity.class);
        assertTrue(app.find("tv_mine").isSelected());
        assertFalse(app.find("tv_health").isSelected());
        app.click("layout_chengzhang").top(ChengZhangMainActivity.class);
        assertTrue(app.find("tv_chengzhang").isSelected());
        assertFalse(app.find("iv_mine").isSelected());
    }

    /** Two taps on the send button before the reply: the countdown still goes down by one a second. */
    private static void tapTwiceThenCountDown(AppDriver app, String send) throws InterruptedException {
        // The elapsed time is measured from before the first tap, so it bounds every tick the
        // countdown could have made.
        long start = System.currentTimeMillis();
        // The first tap goes through performClick without settling, so the second tap arrives
        // before the reply has come back.
        app.find(send).performClick();
        app.click(send);
        Thread.sleep(4000);
        String wait = ((TextView) app.settle().find(send)).getText().toString();
        long seconds = (System.currentTimeMillis() - start) / 1000;
        // The countdown is taken to start at 60. After four seconds a label of 56 passes, since 60
        // - 56 = 4 <= 4, while a countdown ticking twice a second would show 52, and 8 > 4 fails.
        assertTrue(wait + " after " + seconds + " s", 60 - Integer.parseInt(wait.replaceAll("\\D", "")) <= seconds);
    }

    private static void confirmLoginExpired(AppDriver app) {
        AlertDialog dialog = (AlertDialog) app.showingDialog();
        // The failure message names the top activity, so it shows where the dialog was expected.
        assertNotNull("no 登录失效 dialog on " + app.top(), dialog);
        assertEquals("登录失效，请重新登录", shadowOf(dialog).getMessage());
        app.click("确认").top(LoginActivity.class);
    }

    /** Registered, with a baby, logged in through the app and on Settings (Mine tab, its settings button). */
    private static AppDriver settings(String mobile) throws Exception {
        // Home is reached only because registerWithBaby gave the account a baby before the app
        // logs in.
        AppDriver app = new AppDriver(null).start();
        registerWithBaby(app, mobile);
        app.logIn(mobile, "secret1").click("layout_mine").click("iv_settings").top(SettingsMainActivity.class);
        return app;
    }

    private static void registerWithBaby(AppDriver app, String mobile) {
        // The account is registered directly with the server, and the baby is then added with a
        // token from a separate login.
        app.register(mobile, "secret1", "妈妈");
        AddBabyRequest baby = new AddBabyRequest();
        baby.token = logInElsewhere(app, mobile, "secret1");
        baby.nick = "豆豆";
        baby.birthday = "2024-05-01";
        baby.sex = 1;
        baby.isbaby = "1";
        app.post(baby);
    }

    /** Logs the account in as another phone would (the server hands out a new token) and returns the token. */
    private static String logInElsewhere(AppDriver app, String mobile, String password) {
        LoginRequest login = new LoginRequest();
        login.mobile = mobile;
        // The password is sent as its MD5 hash, the same form the app stores, so any blanks in it
        // are hashed too.
        login.passWord = MD5.md5(password);
        // The reply's value is a map, and its token entry is the new token the server issued.
        return (String) ((Map<?, ?>) app.post(login).value).get("token");
    }

    private static boolean shown(AppDriver app, String id) {
        try {
            // find throws an AssertionError when the id is not shown; that error is turned into
            // false.
            return app.find(id) != null;
        } catch (AssertionError notShown) {
            return false;
        }
    }
}
