/*
 * Drives the app from launch under Robolectric through AppDriver to check how babies and
 * pregnancies are added, the baby list and detail screens, the current-baby switch and the blood
 * type in the health file. The shared `app` field is made by signUp, either directly or on first
 * use by addBaby. Every helper reads views from whatever screen the driver has on top, so a test
 * must bring the intended screen up first. Setup posts requests straight to the server, and
 * babies() reads back what the server stores so it can be compared with what the screens show.
 */
package com.pridavio.babybook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pridavio.babybook.AppDriver;
import com.pridavio.babybook.R;
import com.pridavio.babybook.net.AddBabyRequest;
import com.pridavio.babybook.net.ChangeDrugRequest;
import com.pridavio.babybook.net.GetAllBabyRequest;
import com.pridavio.babybook.net.GrowthRecordRequest;
import com.pridavio.babybook.server.BabyBookServer;
import com.pridavio.babybook.utils.IMGFileUtil;
import com.pridavio.babybook.utils.SharePferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Issue 8: babies and pregnancies, the current baby, the health file and the blood type, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BabyJobsTest {
    /**
     * The one account every test registers; the refusal test logs in with it again after going
     * back to the login screen.
     */
    private static final String MOBILE = "13800000008";
    private static final String PASSWORD = "secret8";
    /**
     * Null until signUp runs; addBaby tests for null to know whether an account still has to be
     * made.
     */
    private AppDriver app;

    @Before
    public void cleanAvatarCache() {
        // BABYIMG stays the first test's folder while the server numbers babies from 1 again
        File[] cached = new File(IMGFileUtil.BABYIMG).listFiles();
        // listFiles gives null when the folder is missing, as on a fresh run, so the null test
        // ends the loop without deleting anything.
        for (int i = 0; cached != null && i < cached.length; i++) {
            cached[i].delete();
        }
    }

    @Test
    public void aFirstBabyLeadsHomeAndTheNextStartGoesStraightThere() throws Exception {
        // signUp leaves the baby-kind chooser on top; picking 女宝宝 opens the add form under the
        // title 添加宝宝.
        signUp().click("女宝宝");
        assertEquals("添加宝宝", text("top_title"));
        app.type("et_nick", "小花").type("et_relations", "妈妈").click("layout_birthday");
        // The month wheel takes 6 for June, and the label shows the date zero-padded as
        // 2025-06-01.
        pickDate(2025, 6, 1);
        assertEquals("2025-06-01", text("tv_birthday"));
        app.click("保存");
        assertEquals("添加成功", app.lastToast());
        app.top(ChengZhangMainActivity.class);
        assertEquals("小花", text("tv_nick"));

        // After a restart the saved login and baby lead straight to the growth tab, with no login
        // screen in between.
        app.restart().top(ChengZhangMainActivity.class);
        assertEquals("小花", text("tv_nick"));
        Map<String, Object> baby = babies().get(0);
        // JSON numbers come back as Double, hence 2.0 for a 女宝宝 and 1.0 for a born baby; the
        // constellation is derived from the June 1 birthday.
        assertEquals(2.0, baby.get("sex"));
        assertEquals(1.0, baby.get("isbaby"));
        assertEquals("双子座", baby.get("constellation"));
        assertEquals("妈妈", baby.get("relations"));
    }

    @Test
    public void myBabiesListsEachBabyAndAddsAnother() throws Exception {
        // The growth record of the first baby supplies the height and weight its list row shows;
        // the second baby, with sex 0 and isbaby 0, is a pregnancy.
        int first = addBaby("小花", "2025-06-01", 2, 1, null);
        GrowthRecordRequest growth = new GrowthRecordRequest();
        growth.babyId = first;
        growth.stature = "75.5";
        growth.weight = "9.8";
        app.post(growth);
        addBaby("二宝", "2027-03-01", 0, 0, null);
        openMyBabies();
        assertEquals(2, list().getCount());
        assertEquals("小花", row(0, R.id.tv_name));
        assertEquals("星座：双子座", row(0, R.id.tv_col));
        assertTrue(row(0, R.id.tv_years).startsWith("年龄："));
        assertEquals("身高：75.5", row(0, R.id.tv_height));
        assertEquals("体重：9.8", row(0, R.id.tv_weight));
        assertEquals("二宝", row(1, R.id.tv_name));
        // A pregnancy's row shows 孕育期 where a baby shows its constellation, and its height view is
        // hidden, so row() gives null.
        assertEquals("孕育期", row(1, R.id.tv_col));
        assertNull(row(1, R.id.tv_height));

        // Tapping 添加 and then cancel must return to the list without adding anything.
        app.click("添加").click("cancel").top(MineBabyListActivity.class);
        app.click("添加").click("男宝宝").type("et_nick", "三宝").click("layout_birthday");
        pickDate(2024, 2, 3);
        app.click("保存").top(MineBabyListActivity.class);
        assertEquals(3, list().getCount());
        assertEquals("三宝", row(2, R.id.tv_name));
        // The new 男宝宝 is stored with sex 1 and is appended as the third row, at index 2.
        assertEquals(1.0, babies().get(2).get("sex"));
    }

    @Test
    public void aBabysNewNameSexBirthdayAndAvatarShowInTheList() throws Exception {
        // The returned device path becomes the avatar, which makes addBaby send the request as
        // multipart.
        String old = signUp().addDeviceImage("old");
        int id = addBaby("小花", "2025-06-01", 2, 1, old);
        openMyBabies();
        File cache = new File(IMGFileUtil.BABYIMG + id + ".jpg");
        // The list saves the downloaded avatar as the baby id plus .jpg; the loop waits at most
        // 100 × 50 ms, about 5 s, and calls settle each time so the app's queued work runs.
        for (int i = 0; i < 100 && !cache.exists(); i++) {
            Thread.sleep(50);
            app.settle();
        }
        // The two device images are told apart by the red level at their centre, with a tolerance
        // of 12: about 120 for the old avatar here, and about 200 for the newer one after the
        // change.
        assertEquals(120, avatarRed(0), 12);

        app.click("layout_details#0").top(MineBabyDetailsActivity.class);
        app.click("layout_name");
        app.type("et_name", "花花").click("保存");
        assertEquals("修改成功", app.lastToast());
        assertEquals("花花", text("tv_name"));
        app.click("layout_sex");
        // Row 0 of the sex dialog is 男宝宝, which the server later holds as sex 1.
        choose(0);
        assertEquals("男宝宝", text("tv_sex"));
        app.click("layout_birthday");
        // A birthday of 2025-01-01 must turn the list row's constellation into 摩羯座.
        pickDate(2025, 1, 1);
        assertEquals("生日：2025-01-01", text("tv_birthday"));
        app.addDeviceImage("newer");
        // Picks the first device photo in the selector grid and confirms it as the new avatar.
        app.click("layout_head").item("gv_photos", 0).click("完成");
        assertEquals("头像修改成功", app.lastToast());

        app.back().top(MineBabyListActivity.class);
        assertEquals("花花", row(0, R.id.tv_name));
        assertEquals("星座：摩羯座", row(0, R.id.tv_col));
        assertEquals(200, avatarRed(0), 12);
        Map<String, Object> baby = babies().get(0);
        assertEquals(1.0, baby.get("sex"));
        assertEquals("2025-01-01", baby.get("birthday"));
    }

    @Test
    public void aPregnancyMovesItsDueDateThenIsBorn() throws Exception {
        addBaby("小花", "2025-06-01", 2, 1, null);
        addBaby("二宝", "2027-03-01", 0, 0, null);
        // The pregnancy was added last, so it is the current baby and Home counts down to its due
        // date.
        app.restart();
        assertTrue(text("tv_years").startsWith("距离预产期"));
        openMyBabies();
        app.click("layout_details#1").top(MineYunQiBaby_DetailsActivity.class);
        assertEquals("预产期：2027-03-01", text("tv_birthday"));
        app.click("layout_birthday");
        pickDate(2027, 5, 1);
        assertEquals("预产期：2027-05-01", text("tv_birthday"));
        // The new due date is stored on the server as well as shown on the screen.
        assertEquals("2027-05-01", babies().get(1).get("birthday"));

        app.click("宝宝已出生");
        // Row 1 of the sex dialog gives sex 2, and the birth date picked next, 2026-11-20, gives
        // 天蝎座.
        choose(1);
        pickDate(2026, 11, 20);
        app.top(MineBabyListActivity.class);
        assertEquals("星座：天蝎座", row(1, R.id.tv_col));
        Map<String, Object> baby = babies().get(1);
        assertEquals(1.0, baby.get("isbaby"));
        assertEquals(2.0, baby.get("sex"));
        assertEquals("2026-11-20", baby.get("birthday"));
        // Home now shows the born baby with its age rather than a countdown.
        app.back().click("layout_chengzhang");
        assertEquals("二宝", text("tv_nick"));
        assertTrue(text("tv_years").startsWith("年龄："));
    }

    @Test
    public void theBabyChosenOnTheGrowthTabIsTheCurrentOneEverywhere() throws Exception {
        addBaby("小花", "2025-06-01", 2, 1, null);
        addBaby("二宝", "2027-03-01", 0, 0, null);
        app.restart();
        // The last added baby is the current one after a restart.
        assertEquals("二宝", text("tv_nick"));
        app.click("切换宝宝");
        ListView rows = ((AlertDialog) app.showingDialog()).getListView();
        assertEquals(2, rows.getCount());
        // The shadow tells which resource each row's tick was made from: only the current baby's
        // row, index 1, has tick_on.
        assertEquals(R.mipmap.tick_off, tick(rows, 0));
        assertEquals(R.mipmap.tick_on, tick(rows, 1));
        choose(0);
        assertEquals("小花", text("tv_nick"));
        assertTrue(text("tv_years").startsWith("年龄："));

        // The baby picked in the dialog is the one the health record list and the health file
        // show, and it is still current after a restart.
        app.click("layout_jiankang").click("health_record").top(HealthRecordListActivity.class);
        assertEquals("小花", text("txt_name_show"));
        app.click("head_layout").top(HealthFileActivity.class);
        assertEquals("小花", text("tv_nick"));
        app.restart().top(ChengZhangMainActivity.class);
        assertEquals("小花", text("tv_nick"));
    }

    @Test
    public void theHealthFileShowsTheBloodTypeChosenInTheList() throws Exception {
        int id = addBaby("小花", "2025-06-01", 2, 1, null);
        // A drug-allergy change made directly on the server: id 1 with no free text, which the
        // health file must show as 青霉素.
        ChangeDrugRequest drug = new ChangeDrugRequest();
        drug.babyId = id;
        drug.drugIds = "1";
        drug.drug = "";
        drug.token = token();
        app.post(drug);
        app.restart().click("layout_jiankang").click("health_record").click("head_layout").top(HealthFileActivity.class);
        assertEquals("小花", text("tv_nick"));
        assertNotNull(((ImageView) app.find("iv_baby_photo")).getDrawable());
        // With no blood type stored, the label reads 未知 after two spaces; a chosen type follows a
        // single space.
        assertEquals("血型:  未知", text("txtshow_blood"));
        assertEquals("青霉素", text("gms_contents"));
        assertEquals("无", text("yichuanbing_contents"));

        app.click("txtshow_blood").top(BloodtypeListActivity.class);
        // The blood-type list offers four rows.
        assertEquals(4, ((ListView) app.find("listView")).getCount());
        app.click("AB型").click("保存").top(HealthFileActivity.class);
        assertEquals("血型: AB型", text("txtshow_blood"));
        // the list opens on the stored type, which saves again without a new choice
        app.click("txtshow_blood").click("保存").top(HealthFileActivity.class);
        assertEquals("AB型", babies().get(0).get("bloodtype"));
    }

    @Test
    public void refusalsAndAnExpiredLoginOnTheBabyScreens() throws Exception {
        // Declining with 取消 must leave the chooser without its 返回登录 option; cancel again offers
        // that option, and it leads to the login screen.
        signUp().click("cancel").click("取消").top(AddBabySelectedActivity.class);
        assertFalse(app.screenText().contains("返回登录"));
        app.click("cancel").click("返回登录").top(LoginActivity.class);
        // The account still has no baby, so logging in again leads to the chooser; 怀孕中 opens the
        // pregnancy form.
        app.logIn(MOBILE, PASSWORD).click("怀孕中");
        assertEquals("添加孕期", text("top_title"));
        // The form checks the nickname first and the due date second, and it stays open after each
        // refusal.
        app.click("保存");
        assertEquals("请输入宝宝小名", app.lastToast());
        app.type("et_nick", "二宝").click("保存");
        assertEquals("请选择预产期", app.lastToast());
        app.top(AddBabyActivity.class);
        app.click("layout_birthday");
        pickDate(2027, 3, 1);
        app.click("保存").top(ChengZhangMainActivity.class);

        // Saving the name unchanged is refused, and so is a name of a single space.
        app.click("layout_mine").click("layout_minebaby").click("layout_details#0").click("layout_name");
        app.click("保存");
        assertEquals("请修改内容,再保存", app.lastToast());
        app.type("et_name", " ").click("保存");
        assertEquals("请输入内容", app.lastToast());
        app.back().back().top(MineBabyListActivity.class);

        app.back().click("layout_jiankang").click("health_record").click("head_layout").click("txtshow_blood");
        // No blood type is stored yet, so saving without a choice is refused and the list stays
        // open.
        app.click("保存").top(BloodtypeListActivity.class);
        assertEquals("请选择血型", app.lastToast());
        app.back().back().back().click("layout_mine").click("layout_minebaby");
        // Resetting the server makes the stored token unknown, so the next server call from the
        // details screen ends in the login-expired dialog.
        BabyBookServer.reset();
        app.click("layout_details#0").back();
        assertEquals("登录失效，请重新登录", shadowOf((AlertDialog) app.showingDialog()).getMessage());
    }

    /** A new account logged in: the app stands on AddBabySelected. */
    private AppDriver signUp() throws Exception {
        // Registers MOBILE on a fresh app and logs in with it.
        app = new AppDriver(null).start();
        app.register(MOBILE, PASSWORD, "妈妈");
        app.logIn(MOBILE, PASSWORD).top(AddBabySelectedActivity.class);
        return app;
    }

    /** Adds a baby (isbaby 1) or a pregnancy (0) as AddBabyActivity sends it; it becomes the current one. */
    private int addBaby(String nick, String birthday, int sex, int isbaby, String headimg) throws Exception {
        // Lets a test begin with addBaby: the account is made on first use only.
        if (app == null) {
            signUp();
        }
        AddBabyRequest add = new AddBabyRequest();
        add.nick = nick;
        add.birthday = birthday;
        add.sex = sex;
        add.isbaby = String.valueOf(isbaby);
        // Only a born baby gets a constellation, computed by AddBabyActivity's own static method
        // so it matches what that screen sends; a pregnancy sends null.
        add.constellation = isbaby == 1 ? AddBabyActivity.getConstellation(birthday) : null;
        add.token = token();
        if (headimg != null) {
            add.headimg = new File(headimg);
            // A head image makes the post multipart, so the file travels with the fields.
            add.setMultipart(true);
        }
        // The reply's value is a map whose babyid is a JSON number; it is read as a Number and
        // narrowed to int.
        return ((Number) ((Map<?, ?>) app.post(add).value).get("babyid")).intValue();
    }

    private String token() {
        // Reads the token saved by the login, so signUp must have run first.
        return SharePferenceUtil.get_UserInfo_BABY(app.app).token;
    }

    /** The user's babies as the server holds them. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> babies() {
        GetAllBabyRequest request = new GetAllBabyRequest();
        request.token = token();
        // The reply value is cast unchecked to a list of maps; the tests read fields such as sex,
        // isbaby, birthday and bloodtype from them.
        return (List<Map<String, Object>>) app.post(request).value;
    }

    private void openMyBabies() {
        // Restarting first puts Home on top, so the tab and list taps always start from the same
        // screen.
        app.restart().click("layout_mine").click("layout_minebaby").top(MineBabyListActivity.class);
    }

    /** Turns the wheels of the date dialog and confirms. */
    private void pickDate(int year, int month, int day) {
        ((NumberPicker) app.find("year")).setValue(year);
        ((NumberPicker) app.find("month")).setValue(month);
        ((NumberPicker) app.find("day")).setValue(day);
        // register_confirm is the date dialog's confirm button.
        app.click("register_confirm");
    }

    /** Taps row n of the list dialog on screen. */
    private void choose(int which) {
        ListView rows = ((AlertDialog) app.showingDialog()).getListView();
        // The row's view, its position and its id are all passed as `which`; getChildAt only
        // reaches rows that are laid out, and settle lets the click's work run.
        rows.performItemClick(rows.getChildAt(which), which, which);
        app.settle();
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private ListView list() {
        return (ListView) app.find("listview");
    }

    /** A text of row n of my babies, null when hidden. */
    private String row(int n, int id) {
        View view = list().getChildAt(n).findViewById(id);
        // getChildAt counts laid-out rows, so row n must be on screen; a view that isn't VISIBLE
        // gives null.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    private int avatarRed(int n) {
        ImageView avatar = (ImageView) list().getChildAt(n).findViewById(R.id.iv_head_photo);
        Bitmap bitmap = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // Only the centre pixel's red channel is read.
        return Color.red(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    private static int tick(ListView rows, int n) {
        ImageView selected = (ImageView) rows.getChildAt(n).findViewById(R.id.iv_selected);
        // The shadow reports the resource the drawable was created from, such as tick_on or
        // tick_off.
        return shadowOf(selected.getDrawable()).getCreatedFromResId();
    }
}
