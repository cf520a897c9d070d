/*
 * Checks the growth tab, the text and photo diary screens, photo picking and preview, and the demo
 * chart. Each app test starts from withBaby, which makes an account and adds a baby or pregnancy
 * through the app, leaving the date dialog at its first value. Picked photos live in
 * BitmapConsole's static lists, so these are emptied before each test. Uploads and photo scaling
 * run on threads that settle() doesn't wait for, so uploaded() and waitForCells() poll with a 15 s
 * limit. diaries() reads what was stored straight from BabyBookServer rather than through the app.
 */
package com.pridavio.babybook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridavio.babybook.AppDriver;
import com.pridavio.babybook.R;
import com.pridavio.babybook.net.GrowthRecordRequest;
import com.pridavio.babybook.photoselector.ui.BitmapConsole;
import com.pridavio.babybook.photoselector.ui.PhotoSelectorActivity;
import com.pridavio.babybook.server.BabyBookServer;
import com.pridavio.babybook.utils.SharePferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.Arrays;

/** Issue 9: the growth tab, text and photo diaries, photo preview, the video recorder, the demo chart. */
@RunWith(RobolectricTestRunner.class)
public class DiaryJobsTest {

    /** The picked photos are statics, which outlive an earlier test's app here; a new process starts without any. */
    @Before
    public void noPhotosPicked() {
        BitmapConsole.bmp.clear();
        BitmapConsole.drr.clear();
        BitmapConsole.publish_drr.clear();
    }

    @Test
    public void growthTabShowsTheBabyAndOpensGrowthRecordsVaccinesAndTheDiaryChooser() throws Exception {
        // Captures the driver's output as UTF-8 with autoflush, so the recorder's screen name can
        // be found in it at the end.
        ByteArrayOutputStream screens = new ByteArrayOutputStream();
        AppDriver app = withBaby("nanbaobao", new PrintStream(screens, true, "UTF-8"));
        String today = LocalDate.now().toString();
        // The birthday was left at today, so the age reads 0天; the screen text is passed as the
        // assert message so a failure shows the whole screen.
        assertTrue(app.screenText(), app.screenText().contains("tv_nick: 小宝\n  tv_years: 年龄：0天"));

        GrowthRecordRequest record = new GrowthRecordRequest();
        // The record goes to the current baby saved by the app, dated today.
        record.babyId = babyId(app);
        record.birthday = today;
        record.stature = "50.5";
        record.weight = "3.4";
        record.describe = "身高标准,体重标准";
        app.post(record);
        app.click("生长记录").top(ShenZhangRecordMainActivity.class);
        assertTrue(app.screenText(), app.screenText().contains("tv_sg_content: 身高标准,体重标准"));
        assertTrue(app.screenText().contains("tv_shengao_txt: 50.5"));
        app.back().click("疫苗接种").top(YMJZ_ListMainActivity.class);
        // The first hepatitis B dose is listed with today's date, the day the baby was born.
        assertTrue(app.screenText(), app.screenText().contains("乙肝疫苗（第1剂）\n  tv_vaccinetime: " + today));

        app.back().click("写日记").top(AddSelectDiaryActivity.class);
        // cancel closes the diary chooser and returns to Home.
        app.click("cancel").top(ChengZhangMainActivity.class);
        // video: the recorder stand-in (no camera here) comes up and closes; the chooser is gone
        app.click("写日记").click("视频").top(ChengZhangMainActivity.class);
        assertTrue(screens.toString("UTF-8").contains("== FFmpegRecorderActivity"));
    }

    @Test
    public void aPregnancyShowsItsDueDateAndHasNoGrowthRecords() throws Exception {
        AppDriver app = withBaby("yunqi", null);
        // The due date was left at today, so the countdown reads 0天.
        assertTrue(app.screenText(), app.screenText().contains("tv_years: 距离预产期0天"));
        // For a pregnancy, 生长记录 is refused with a toast and Home stays on top.
        app.click("生长记录").top(ChengZhangMainActivity.class);
        assertEquals("孕期宝宝无生长记录信息", app.lastToast());
    }

    @Test
    public void textDiaryCountsWhatIsLeftAndIsUploadedForTheCurrentBaby() throws Exception {
        AppDriver app = withBaby("nanbaobao", null);
        app.click("写日记").click("文字").top(AddPhotoDiaryActivity.class);
        assertEquals("1000", text(app, "textView"));
        app.type("et_text", "ab中");
        // Three typed characters take the counter from 1000 to 998, so it does not fall by one per
        // character.
        assertEquals("998", text(app, "textView"));
        EditText editText = (EditText) app.find("et_text");
        // Inserting 1001 more characters after the three typed leaves exactly 1001 in the field,
        // and the counter stops at 0 rather than going below it.
        editText.getText().insert(editText.getSelectionEnd(), new String(new char[1001]).replace('\0', '中'));
        assertEquals(1001, editText.length());
        assertEquals("0", text(app, "textView"));

        // Whitespace alone counts as empty: no progress dialog comes up and nothing reaches the
        // server.
        app.type("et_text", "  ").click("保存");
        assertNull(app.showingDialog());
        app.top(AddPhotoDiaryActivity.class);
        assertEquals(0, diaries(app).size());

        app.type("et_text", "今天会笑了").click("保存");
        assertEquals("发布成功", uploaded(app));
        app.top(ChengZhangMainActivity.class);
        JsonObject diary = diaries(app).get(0).getAsJsonObject();
        assertEquals("今天会笑了", diary.get("counter").getAsString());
        // A text diary is stored with typeId 0 and no files; the photo diary below is stored with
        // typeId 3.
        assertEquals(0, diary.get("typeId").getAsInt());
        assertEquals(0, diary.getAsJsonArray("files").size());

        // refused (the login is no longer known): the user is told, the diary stays open
        app.click("写日记").click("文字").type("et_text", "再写一篇");
        // Resetting the server forgets the login, so the next upload is refused.
        BabyBookServer.reset();
        app.click("保存");
        assertEquals("发布失败", uploaded(app));
        app.top(AddPhotoDiaryActivity.class);
        assertNull(app.showingDialog());
    }

    @Test
    public void photoDiaryUploadsTheTextAndEachPickedPhoto() throws Exception {
        AppDriver app = withBaby("nanbaobao", null);
        app.addDeviceImage("p0");
        app.addDeviceImage("p1");
        app.addDeviceImage("sub/p0"); // a photo of the same name from another folder
        app.click("写日记").click("照片").top(PhotoSelectorActivity.class);
        // All three device images are offered, and the same-named pair counts as two.
        assertEquals(3, ((AdapterView<?>) app.find("gv_photos")).getCount());
        // Picks positions 0 and 2; the grid then holds the two photos plus its add cell, 3 cells
        // in all.
        app.item("gv_photos", 0).item("gv_photos", 2).click("完成").top(AddPhotoDiaryActivity.class);
        waitForCells(app, 3);
        // the add cell again, left with nothing picked: the two photos stay
        app.item("noScrollgridview", 0).click("完成").top(AddPhotoDiaryActivity.class);

        app.type("et_text", "会爬了").click("保存");
        assertEquals("发布成功", uploaded(app));
        app.top(ChengZhangMainActivity.class);
        JsonObject diary = diaries(app).get(0).getAsJsonObject();
        assertEquals("会爬了", diary.get("counter").getAsString());
        assertEquals(3, diary.get("typeId").getAsInt());
        assertEquals(2, diary.getAsJsonArray("files").size());
        JsonArray files = diary.getAsJsonArray("files");
        // The two uploaded files are downloaded and must differ in content.
        assertFalse(Arrays.equals(AppDriver.download(files.get(0).getAsString()), AppDriver.download(files.get(1).getAsString())));
    }

    @Test
    public void thePickerTakesNoMoreThanNinePhotosInAll() throws Exception {
        AppDriver app = withBaby("nanbaobao", null);
        for (int i = 0; i < 10; i++) {
            app.addDeviceImage("p" + i);
        }
        app.click("写日记").click("照片");
        for (int i = 0; i < 7; i++) {
            app.item("gv_photos", i);
        }
        app.click("完成");
        // Seven photos plus the add cell make 8 cells.
        waitForCells(app, 8);
        app.item("noScrollgridview", 0).top(PhotoSelectorActivity.class);
        // Seven are already picked, so of three more taps only two count: 9 − 7 = 2, as the toast
        // says.
        app.item("gv_photos", 7).item("gv_photos", 8).item("gv_photos", 9);
        assertEquals("最多还能选择2张图片", app.lastToast());
        app.click("完成");
        // Nine photos fill the grid, which then drops its add cell.
        waitForCells(app, 9);
        // full: no "add" cell any more, the first cell is a photo
        app.item("noScrollgridview", 0).top(PhotoPublishPreviewActivity.class);
        assertEquals("1/9", text(app, "tv_percent_app"));
    }

    @Test
    public void previewShowsThePickedPhotoAndDeleteRemovesItFromTheDiary() throws Exception {
        AppDriver app = withBaby("nanbaobao", null);
        app.addDeviceImage("p0");
        app.addDeviceImage("p1");
        app.click("写日记").click("照片").item("gv_photos", 0).item("gv_photos", 1).click("完成");
        waitForCells(app, 3);
        // Cell 0 is the add cell, so cell 1 is the first photo: 1/2.
        app.item("noScrollgridview", 1).top(PhotoPublishPreviewActivity.class);
        assertEquals("1/2", text(app, "tv_percent_app"));
        app.click("btn_delete_app");
        assertEquals("1/1", text(app, "tv_percent_app"));
        // Deleting the last photo closes the preview and leaves only the add cell.
        app.click("btn_delete_app").top(AddPhotoDiaryActivity.class);
        waitForCells(app, 1);

        app.item("noScrollgridview", 0).item("gv_photos", 0).item("gv_photos", 1).click("完成");
        waitForCells(app, 3);
        // Cell 2 is the second of the two newly picked photos, so the preview opens at 2/2.
        app.item("noScrollgridview", 2);
        assertEquals("2/2", text(app, "tv_percent_app"));
        app.click("btn_delete_app");
        assertEquals("1/1", text(app, "tv_percent_app"));
        // Leaving with btn_back_app keeps the one remaining photo: one photo cell plus the add
        // cell.
        app.click("btn_back_app").top(AddPhotoDiaryActivity.class);
        waitForCells(app, 2);
        app.type("et_text", "只留一张").click("保存");
        assertEquals("发布成功", uploaded(app));
        assertEquals(1, diaries(app).get(0).getAsJsonObject().getAsJsonArray("files").size());
    }

    @Test
    public void backOnAnUnsavedDiaryAsksWhetherToSave() throws Exception {
        AppDriver app = withBaby("nanbaobao", null);
        app.addDeviceImage("p0");
        // photos but no text: 是 sends nothing
        app.click("写日记").click("照片").item("gv_photos", 0).click("完成");
        waitForCells(app, 2);
        // Back with photos but no text asks 是否保存?; answering 是 then uploads nothing, and the
        // screen stays.
        app.click("iv_back");
        assertEquals("是否保存?", shadowOf((AlertDialog) app.showingDialog()).getTitle());
        app.click("是").top(AddPhotoDiaryActivity.class);
        assertNull(app.showingDialog());
        // 否: back to Home, nothing kept
        app.type("et_text", "不要了").click("iv_back").click("否").top(ChengZhangMainActivity.class);
        assertEquals(0, diaries(app).size());
        // nothing written: Home at once
        app.click("写日记").click("文字").click("iv_back").top(ChengZhangMainActivity.class);
        assertNull(app.showingDialog());
        // 是 with text uploads it
        app.click("写日记").click("文字").type("et_text", "会叫妈妈了").click("iv_back").click("是");
        assertEquals("发布成功", uploaded(app));
        app.top(ChengZhangMainActivity.class);
        assertEquals("会叫妈妈了", diaries(app).get(0).getAsJsonObject().get("counter").getAsString());
    }

    @Test
    public void textOnlyDiaryScreenUploadsWhenStartedAndLeavesThePhotoListUsable() throws Exception {
        AppDriver app = withBaby("nanbaobao", null);
        // The text-only screen is started with an explicit intent from the screen on top; typing
        // five characters takes its counter down by 5, to 995.
        app.top().startActivity(new Intent(app.top(), AddDiaryWenZiActivity.class));
        app.settle().top(AddDiaryWenZiActivity.class);
        app.type("et_text", "第一次翻身");
        assertEquals("995", text(app, "textView"));
        app.click("保存");
        assertEquals("发布成功", uploaded(app));
        app.top(ChengZhangMainActivity.class);
        JsonObject diary = diaries(app).get(0).getAsJsonObject();
        assertEquals("第一次翻身", diary.get("counter").getAsString());
        assertEquals(0, diary.get("typeId").getAsInt());

        app.addDeviceImage("p0");
        // The photo diary still works after the text-only screen, and it uploads a photo even with
        // no text typed, unlike an empty text diary.
        app.click("写日记").click("照片").item("gv_photos", 0).click("完成");
        waitForCells(app, 2);
        app.click("保存");
        assertEquals("发布成功", uploaded(app));
        assertEquals(1, diaries(app).get(0).getAsJsonObject().getAsJsonArray("files").size());

        // refused (the login is no longer known): the user is told, the screen stays
        app.top().startActivity(new Intent(app.top(), AddDiaryWenZiActivity.class));
        app.settle().type("et_text", "再写一篇");
        BabyBookServer.reset();
        // The refused upload leaves the text-only screen open.
        app.click("保存");
        assertEquals("发布失败", uploaded(app));
        app.top(AddDiaryWenZiActivity.class);
    }

    @Test
    public void demoChartShowsItsThreeLines() {
        // setup() takes the activity through create, start and resume, so the chart already holds
        // its data.
        LineData_MainActivity activity = Robolectric.buildActivity(LineData_MainActivity.class).setup().get();
        LineData data = ((LineChart) activity.findViewById(R.id.chart)).getData();
        String[] labels = {"身高最高值", "身高最底值", "实际身高统计"};
        // Each line's entries must sit at x = 0, 1, 2, … in order, with each value inside its
        // inclusive range; the values are not checked exactly.
        int[] counts = {9, 9, 5};
        float[][] ranges = {{60, 80}, {40, 70}, {60, 90}};
        for (int i = 0; i < 3; i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            assertEquals(labels[i], set.getLabel());
            assertEquals(counts[i], set.getEntryCount());
            for (int x = 0; x < counts[i]; x++) {
                assertEquals(x, set.getEntries().get(x).getXIndex());
                float value = set.getEntries().get(x).getVal();
                assertTrue(value >= ranges[i][0] && value <= ranges[i][1]);
            }
        }
    }

    /** A new account with a baby (nanbaobao) or a pregnancy (yunqi) added through the app; Home's growth tab on top. */
    private static AppDriver withBaby(String kind, PrintStream out) throws Exception {
        // The print stream goes to the driver; only the first test passes one, so it can read the
        // recorder's name from it.
        AppDriver app = new AppDriver(out).start();
        app.register("13812345678", "secret1", "妈妈");
        // kind is tapped on the chooser, and the date dialog is confirmed untouched, which the
        // tests read as today.
        app.logIn("13812345678", "secret1").click(kind).type("et_nick", "小宝").click("layout_birthday")
                .click("register_confirm").click("保存");
        app.top(ChengZhangMainActivity.class);
        return app;
    }

    private static int babyId(AppDriver app) {
        // The current baby the app saved after adding it.
        return SharePferenceUtil.get_UserInfo_BABY(app.app).babyid;
    }

    /** The diaries the server keeps for the current baby, newest first. */
    private static JsonArray diaries(AppDriver app) {
        // Reads the server's JSON for the baby directly, so it sees what was stored even while the
        // app still shows a dialog.
        return JsonParser.parseString(BabyBookServer.diaries(babyId(app))).getAsJsonArray();
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** Waits while the upload's progress dialog shows (uploads run on plain threads, which settle() doesn't see). */
    private static String uploaded(AppDriver app) {
        // A 15 s deadline; the last toast is returned even on time-out, so the caller's assert
        // reports whatever was shown.
        long end = System.currentTimeMillis() + 15000;
        while (app.showingDialog() != null && System.currentTimeMillis() < end) {
            app.settle();
        }
        return app.lastToast();
    }

    /** Waits until the diary's grid has n cells: picked photos are scaled on a plain thread. */
    private static void waitForCells(AppDriver app, int n) {
        long end = System.currentTimeMillis() + 15000;
        // Stops only when the count equals n exactly; if the 15 s run out, the final assert
        // reports the count that was reached.
        while (((AdapterView<?>) app.find("noScrollgridview")).getCount() != n && System.currentTimeMillis() < end) {
            app.settle();
        }
        assertEquals(n, ((AdapterView<?>) app.find("noScrollgridview")).getCount());
    }
}
