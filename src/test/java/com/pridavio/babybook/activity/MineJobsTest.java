/*
 * End-to-end Robolectric tests of the Mine tab, driven through AppDriver. Every test first
 * registers and logs in an account, posts an AddBabyRequest, and restarts onto Home. It then taps
 * through Mine's screens and asserts their texts, toasts, dialogs and list rows. Server-side facts
 * are set up by posting the app's own request objects (sign-ins, feedback, avatar, a second
 * login), and BabyBookServer.passDays moves the server's day forward. Helpers find views by
 * resource-id name, read RecyclerView rows that are on screen, and poll for an avatar bitmap that
 * arrives from another thread.
 */
package com.pridavio.babybook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavio.babybook.AppDriver;
import com.pridavio.babybook.net.AddBabyRequest;
import com.pridavio.babybook.net.AddFeedBackRequest;
import com.pridavio.babybook.net.ChangeHeadimgRequest;
import com.pridavio.babybook.net.LoginRequest;
import com.pridavio.babybook.net.UserSignRequest;
import com.pridavio.babybook.photoselector.ui.PhotoSelectorActivity;
import com.pridavio.babybook.server.BabyBookServer;
import com.pridavio.babybook.utils.SharePferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.util.MD5;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

/** The Mine tab's jobs, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Used to register and later to log in again outside the UI; the settings test expects this
     * number shown masked as 138****5678.
     */
    private static final String MOBILE = "13812345678";
    private static final String PASSWORD = "secret1";
    private AppDriver app;

    /** An account with a baby, made as the app makes them; the app started again, on Home. */
    private void startOnHome() throws Exception {
        app = new AppDriver(null).start();
        app.register(MOBILE, PASSWORD, "妈妈");
        // After the first login a new account lands on AddBabySelectedActivity; the baby is then
        // added by posting the request rather than through that screen.
        app.logIn(MOBILE, PASSWORD).top(AddBabySelectedActivity.class);
        AddBabyRequest baby = new AddBabyRequest();
        baby.token = token();
        baby.nick = "豆豆";
        baby.birthday = "2024-01-02";
        baby.isbaby = "1";
        app.post(baby);
        // With a baby on the account, the restarted app opens on ChengZhangMainActivity.
        app.restart().top(ChengZhangMainActivity.class);
    }

    private String token() {
        // Read from the app's stored user info on every call, so it must follow a login and picks
        // up whatever token is stored at that moment.
        return SharePferenceUtil.get_UserInfo_BABY(app.app).token;
    }

    /** Signs in on the server once a day for the given days in a row, the last one today. */
    private void signInDays(int days) {
        // The day advances before every sign-in but the first, so signInDays(11) posts 11 sign-ins
        // across 10 passed days, an unbroken run ending today.
        for (int day = 0; day < days; day++) {
            if (day > 0) {
                BabyBookServer.passDays(1);
            }
            UserSignRequest sign = new UserSignRequest();
            sign.token = token();
            app.post(sign);
        }
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private int rows() {
        return ((RecyclerView) app.find("listview")).getAdapter().getItemCount();
    }

    private String row(int position, String id) {
        RecyclerView list = (RecyclerView) app.find("listview");
        // findViewHolderForAdapterPosition only finds rows that are laid out, so a position must
        // be on screen; row(10) is read only after scrollToEnd.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(app.app.getResources().getIdentifier(id, "id", app.app.getPackageName()))).getText().toString();
    }

    /** The finger drags the list to its last row and lets go. */
    private void scrollToEnd() {
        RecyclerView list = (RecyclerView) app.find("listview");
        // Three seconds lets the smooth scroll finish and any page it triggers come in before the
        // rows are counted.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        app.waitFor(Duration.ofSeconds(3));
    }

    /** The avatar Mine shows, once the download (a thread of its own) has come in. */
    private Bitmap mineAvatar(int width) {
        Bitmap bitmap = null;
        // Polls at most 50 times, 100 ms apart, until the drawable is a bitmap of the given width;
        // if that never happens the last value seen, possibly null, is returned.
        for (int i = 0; i < 50 && (bitmap == null || bitmap.getWidth() != width); i++) {
            app.waitFor(Duration.ofMillis(100));
            Drawable drawable = ((ImageView) app.top(MineMainActivity.class).findViewById(
                    com.pridavio.babybook.R.id.iv_user_photo)).getDrawable();
            bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        }
        return bitmap;
    }

    @Test
    public void mineShowsTheAccountTagsThePushWithTheUserIdAndLeavesOnTheSecondBack() throws Exception {
        // Starts from an empty tag set, so the check below only sees tags set during this run.
        JPushInterface.setAliasAndTags(null, null, Collections.<String>emptySet(), null);
        startOnHome();
        signInDays(1);
        app.click("layout_mine").top(MineMainActivity.class);
        assertEquals("我", text("top_title"));
        assertEquals("妈妈", text("tv_nichen"));
        assertEquals("个人签名", text("tv_contents"));
        // One sign-in gives 5 points.
        assertEquals("积分：5", text("tv_jifen"));
        int id = SharePferenceUtil.get_UserInfo_BABY(app.app).id;
        assertEquals(Collections.singleton(String.valueOf(id)), new HashSet<>(JPushInterface.getTags()));

        // The first back only shows the exit toast and Mine stays on top; the second closes the
        // app.
        app.back();
        assertEquals("再按一次退出程序", app.lastToast());
        app.top(MineMainActivity.class);
        app.back();
        assertNull("the app is closed", app.top());

        // logged in on another device: this session is over
        app.restart();
        // This login is posted without touching the app's stored token, so Mine's next request
        // carries the old one and gets the expiry dialog.
        LoginRequest elsewhere = new LoginRequest();
        elsewhere.mobile = MOBILE;
        elsewhere.passWord = MD5.md5(PASSWORD);
        app.post(elsewhere);
        app.click("layout_mine");
        assertEquals("登录失效，请重新登录", shadowOf((AlertDialog) app.showingDialog()).getMessage());
        app.click("确认").top(LoginActivity.class);
    }

    @Test
    public void profileChangesNicknameSignatureAndAvatarWhichShowOnMineAndSurviveANewLogin() throws Exception {
        startOnHome();
        // Puts an image on the device so the photo picker has something at position 0.
        app.addDeviceImage("me");
        app.click("layout_mine").click("layout_top_person").top(PersoneInfoActivity.class);
        assertEquals("妈妈", text("tv_nick"));

        app.click("layout_nick").top(ChangeUserNameActivity.class);
        assertEquals("妈妈", text("et_name"));
        // A blank name counts as empty, and the unchanged name is refused; only a different value
        // is saved.
        app.type("et_name", "  ").click("保存");
        assertEquals("请输入内容", app.lastToast());
        app.type("et_name", "妈妈").click("保存");
        assertEquals("请修改内容,再保存", app.lastToast());
        app.type("et_name", "豆豆妈").click("保存");
        assertEquals("修改成功", app.lastToast());
        assertEquals("豆豆妈", text("tv_nick"));

        app.click("layout_signature").top(ChangeSignatureActivity.class);
        app.click("保存");
        assertEquals("请输入内容", app.lastToast());
        app.type("et_signature", "每天都开心").click("保存");
        assertEquals("修改成功", app.lastToast());
        app.top(PersoneInfoActivity.class);
        assertEquals("每天都开心", text("tv_signature"));
        // The editor reopens with the saved text, so saving it untouched is refused.
        app.click("layout_signature").click("保存");
        assertEquals("请修改内容,再保存", app.lastToast());
        app.click("iv_back").top(PersoneInfoActivity.class);

        app.click("layout_headimg").top(PhotoSelectorActivity.class);
        app.item("gv_photos", 0).click("tv_top_right").top(PersoneInfoActivity.class);
        assertEquals("头像修改成功", app.lastToast());

        app.click("iv_back").top(MineMainActivity.class);
        assertEquals("豆豆妈", text("tv_nichen"));
        assertEquals("每天都开心", text("tv_contents"));
        // After waiting for a bitmap 40 pixels wide, its height is checked too; both must match
        // the picked image.
        assertEquals(30, mineAvatar(40).getHeight());

        // A restart rebuilds every screen, so these values must come from what was saved, not from
        // the screens just used.
        app.restart().click("layout_mine");
        assertEquals("豆豆妈", text("tv_nichen"));
        assertEquals("每天都开心", text("tv_contents"));
        assertEquals(30, mineAvatar(40).getHeight());
    }

    @Test
    public void pointsShowTheTotalTodaysSignInTheRunAndTheHistoryPageByPage() throws Exception {
        startOnHome();
        signInDays(11);
        app.click("layout_mine");
        // 11 sign-ins at 5 points each give 55.
        assertEquals("积分：55", text("tv_jifen"));
        app.click("layout_mine_integral").top(MineJiFenActivity.class);
        assertEquals("55", text("tv_jifen_counts"));
        assertEquals("已签到", text("tv_showqiandao_yf"));
        assertEquals("11", text("tv_qiandaocounts"));
        assertEquals("天", text("tv_qiandaoday"));

        app.click("明细").top(JiFenMingXiActivity.class);
        // History pages hold 10 entries: one scroll brings the 11th, and the next finds nothing
        // more and only shows the done toast.
        assertEquals(10, rows());
        assertEquals("+5", row(0, "tv_jifencounts"));
        assertEquals("每日签到", row(0, "tv_contents"));
        scrollToEnd();
        assertEquals(11, rows());
        scrollToEnd();
        assertEquals("全部加载完成", app.lastToast());
        assertEquals(11, rows());

        // back to the history later: it starts again from its first page, and the next page follows it
        app.leaveAndReturn();
        // Back at 10 rows, so the page count started over instead of carrying on from page two.
        assertEquals(10, rows());
        scrollToEnd();
        assertEquals(11, rows());

        // the next day, before signing in; the day after, the run is broken
        BabyBookServer.passDays(1);
        // Two backs go from the history to Mine; reopening the points screen fetches it again for
        // the new day.
        app.click("iv_back").click("iv_back").click("layout_mine_integral");
        assertEquals("未签到", text("tv_showqiandao_yf"));
        assertEquals("11", text("tv_qiandaocounts"));
        BabyBookServer.passDays(1);
        // A second passed day with no sign-in breaks the run, so its count falls to 0.
        app.click("iv_back").click("layout_mine_integral");
        assertEquals("0", text("tv_qiandaocounts"));
    }

    @Test
    public void messagesListTheUsersSystemMessagesPageByPage() throws Exception {
        startOnHome();
        // Each feedback brings one system message; with the account's welcome message that makes
        // 11, newest first, so feedback 10 is row 0 and the welcome is row 10.
        for (int i = 1; i <= 10; i++) {
            AddFeedBackRequest feedback = new AddFeedBackRequest();
            feedback.token = token();
            feedback.content = "意见" + i;
            feedback.contacts = "";
            app.post(feedback);
        }
        app.click("layout_mine").click("layout_mine_info").top(MineMessageActivity.class);
        assertEquals("我的消息", text("top_title"));
        assertEquals(10, rows());
        assertEquals("已收到您的反馈", row(0, "tv_title"));
        assertTrue(row(0, "tv_content").contains("意见10"));
        scrollToEnd();
        assertEquals(11, rows());
        scrollToEnd();
        assertEquals("全部加载完成", app.lastToast());
        assertEquals("欢迎来到宝贝书", row(10, "tv_title"));
    }

    @Test
    public void feedbackIsRefusedEmptyAndOnceSentComesBackAsAMessage() throws Exception {
        startOnHome();
        app.click("layout_mine").click("layout_user_feedback").top(UserRebackActivity.class);
        app.type("et_content", " ").click("提交");
        assertEquals("请输入反馈内容", app.lastToast());
        app.top(UserRebackActivity.class);

        app.type("et_content", "希望增加夜间模式").type("et_contacts", MOBILE).click("提交");
        assertEquals("感谢您的反馈", app.lastToast());
        app.top(MineMainActivity.class);
        app.click("layout_mine_info");
        // The reply to this feedback plus the welcome message the account already has.
        assertEquals(2, rows());
        assertEquals("已收到您的反馈", row(0, "tv_title"));
        assertTrue(row(0, "tv_content").contains("希望增加夜间模式"));
    }

    @Test
    public void settingsShowVersionHiddenPhoneClearTheCacheAndOpenTheirEntries() throws Exception {
        startOnHome();
        ChangeHeadimgRequest avatar = new ChangeHeadimgRequest();
        avatar.setMultipart(true);
        avatar.id = SharePferenceUtil.get_UserInfo_BABY(app.app).id;
        avatar.type = 2;
        // Uploading an avatar and restarting makes Mine download it, so the cache has something to
        // clear.
        avatar.headimg = new File(app.addDeviceImage("me"));
        avatar.token = token();
        app.post(avatar);
        app.restart().click("layout_mine");
        assertNotNull("Mine keeps the avatar it shows in the cache", mineAvatar(40));

        app.click("iv_settings").top(SettingsMainActivity.class);
        assertEquals("V1.0", text("tv_versioncode"));
        assertEquals("138****5678", text("tv_phonenum"));
        app.click("layout_clearcache");
        // The first tap asks before clearing; once cleared, a second tap finds no cache and shows
        // a toast without a dialog.
        assertEquals("确认清除缓存?", shadowOf((AlertDialog) app.showingDialog()).getTitle());
        app.click("确认");
        assertEquals("清除缓存成功", app.lastToast());
        app.click("layout_clearcache");
        assertNull(app.showingDialog());
        assertEquals("暂无缓存文件", app.lastToast());

        app.click("layout_telephone").top(BangDingPhoneAcitivy.class);
        // Each back returns to settings, where the next entry is tapped.
        app.back().click("layout_changepassword").top(ChangePassWordActivity.class);
        app.back().click("layout_about").top(AboutBabyBookActivity.class);
    }

    @Test
    public void aboutOpensTheTermsAndTheCommunityRules() throws Exception {
        startOnHome();
        app.click("layout_mine").click("iv_settings").click("layout_about").top(AboutBabyBookActivity.class);
        assertEquals("关于宝贝书", text("top_title"));
        app.click("layout_servicecomm").top(ServiceClauseActivity.class);
        assertEquals("服务条款", text("top_title"));
        // Besides the title, the page body must contain the terms heading.
        assertTrue(app.screenText().contains("宝贝书服务条款"));
        app.back().click("layout_community").top(CommunityGuiFanActivity.class);
        assertEquals("社区规范", text("top_title"));
        assertTrue(app.screenText().contains("宝贝书社区规范"));
    }
}
