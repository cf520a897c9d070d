package com.pridavio.babybook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.pridavio.babybook.AppDriver;
import com.pridavio.babybook.R;
import com.pridavio.babybook.fragment.ShenGaoFragment;
import com.pridavio.babybook.net.AddBabyRequest;
import com.pridavio.babybook.net.ChangeBabyInfoRequest;
import com.pridavio.babybook.utils.SharePferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Issue 10: growth records (生长记录), adding a height and weight, the timeline and the two curves. */
@RunWith(RobolectricTestRunner.class)
public class GrowthRecordJobsTest {
    private static final int GREEN = Color.parseColor("#4DB879");
    private static final int RED = Color.parseColor("#F55D4F");

    // ---- the jobs

    @Test
    public void growthRecordsOpenFromHealthAndFromTheGrowthTab() throws Exception {
        // The three extra days keep the age off the exact month boundary, so it counts as 3 months
        // whatever the month lengths.
        AppDriver app = withBaby(1, "1", LocalDate.now().minusMonths(3).minusDays(3));
        openGrowthRecords(app);
        assertTrue(app.screenText(), app.screenText().contains("top_title: 生长记录\n  tv_top_right: 添加\n  时间轴\n  身高曲线\n  体重曲线\n  暂无记录"));
        app.back().click("layout_chengzhang").click("layout_growth").top(ShenZhangRecordMainActivity.class);
        assertTrue(app.screenText(), app.screenText().contains("暂无记录"));
    }

    @Test
    public void anAddedRecordIsStoredAndTheTimelineListsTheRecordsNewestFirst() throws Exception {
        AppDriver app = withBaby(1, "1", LocalDate.now().minusMonths(3).minusDays(3));
        openGrowthRecords(app);
        addRecord(app, "60", "6");
        assertEquals("保存成功", app.lastToast());
        app.top(ShenZhangRecordMainActivity.class);
        // A first record has no earlier one, so both change texts are empty and the joined row
        // ends in two spaces.
        assertEquals("60 6 身高标准,体重标准  ", row(app, 0));

        addRecord(app, "62.5", "5.5");
        // The newest record is row 0 and its changes are against the one before: 62.5 − 60 is
        // 高了2.5cm, and 5.5 − 6 is 瘦了0.5kg.
        assertEquals("62.5 5.5 身高标准,体重标准 高了2.5cm 瘦了0.5kg", row(app, 0));
        assertEquals("60 6 身高标准,体重标准  ", row(app, 1));
        // Saving also updates the stored current baby's height.
        assertEquals("62.5", SharePferenceUtil.get_mCurrentBabyInfo(app.app).stature);
    }

    @Test
    public void theCurvesShowTheBabysPointsByAgeBetweenTheBoysLines() throws Exception {
        AppDriver app = withBaby(1, "1", LocalDate.now().minusMonths(2).minusDays(3));
        openGrowthRecords(app);
        addRecord(app, "58", "5");
        ChangeBabyInfoRequest change = new ChangeBabyInfoRequest();
        change.babyId = SharePferenceUtil.get_UserInfo_BABY(app.app).babyid;
        // Moving the birthday back to five months puts the second record at age 5; the restart
        // makes the app read the changed baby.
        change.birthday = LocalDate.now().minusMonths(5).minusDays(3).toString();
        change.sex = 1;
        change.isbaby = 1;
        app.post(change);
        app.restart();
        openGrowthRecords(app);
        addRecord(app, "66", "7.5");

        app.click("身高曲线");
        LineData stature = chart(app, ShenGaoFragment.class);
        assertReferenceLines(stature, 52.8f, 48.2f, 103.1f);
        // The baby's line is the third data set, with one point per record keyed by age: 58 cm at
        // 2 months, 66 cm at 5.
        assertEquals("2:58.0 5:66.0", points(stature.getDataSetByIndex(2)));
        app.click("体重曲线");
        LineData weight = chart(app, WeightFragment.class);
        assertReferenceLines(weight, 3.8f, 2.9f, 17.6f);
        assertEquals("2:5.0 5:7.5", points(weight.getDataSetByIndex(2)));
    }

    // ---- the rules

    @Test
    public void aGirlIsMeasuredAgainstTheGirlsTablesEvenAfterTheWeightCurveOpenedFirst() throws Exception {
        AppDriver app = withBaby(2, "1", LocalDate.now().minusMonths(40).minusDays(3));
        openGrowthRecords(app);
        // Opening the weight curve first must not leave the boys' tables in use; the record and
        // both curves below are still judged against the girls'.
        app.click("体重曲线");
        addRecord(app, "94.5", "13.7");
        assertEquals("94.5 13.7 身高标准,体重标准  ", row(app, 0));

        LineData weight = chart(app, WeightFragment.class);
        assertReferenceLines(weight, 3.6f, 2.7f, 17.2f);
        // The x index is the position among the 17 ages, not a month count: a baby of 40 months
        // lands at index 15.
        assertEquals("0:1.0 15:13.7", points(weight.getDataSetByIndex(2)));
        LineData stature = chart(app, ShenGaoFragment.class);
        assertReferenceLines(stature, 52.0f, 47.7f, 101.8f);
        assertEquals("0:1.0 15:94.5", points(stature.getDataSetByIndex(2)));
    }

    @Test
    public void theBoundsOfTheMonthsRangeAreStandardAndTheDeltasFollowTheEarlierRecord() throws Exception {
        // For a boy of 4 months, 61.0 to 66.4 cm and 5.7 to 7.6 kg are standard, both bounds
        // included; 0.1 past either bound changes the description.
        AppDriver app = withBaby(1, "1", LocalDate.now().minusMonths(4).minusDays(3));
        openGrowthRecords(app);
        addRecord(app, "66.4", "5.7");
        assertEquals("66.4 5.7 身高标准,体重标准  ", row(app, 0));
        addRecord(app, "61.0", "7.6");
        // Changes compare with the record added just before: 61.0 − 66.4 gives 降了5.4cm, and 7.6 −
        // 5.7 gives 重了1.9kg.
        assertEquals("61.0 7.6 身高标准,体重标准 降了5.4cm 重了1.9kg", row(app, 0));
        addRecord(app, "61.0", "7.6");
        // Equal values read 不变 instead of a zero change.
        assertEquals("61.0 7.6 身高标准,体重标准 身高不变 体重不变", row(app, 0));
        addRecord(app, "66.5", "5.6");
        assertEquals("66.5 5.6 身高偏高,体重偏瘦 高了5.5cm 瘦了2.0kg", row(app, 0));
        addRecord(app, "60.9", "7.7");
        assertEquals("60.9 7.7 身高偏低,体重偏胖 降了5.6cm 重了2.1kg", row(app, 0));
    }

    // ---- error paths

    @Test
    public void measurementsOutsideTheAcceptedRangesAreRefused() throws Exception {
        AppDriver app = withBaby(1, "1", LocalDate.now().minusMonths(3).minusDays(3));
        openGrowthRecords(app);
        app.click("tv_top_right").top(AddStatureAndWeiActivity.class);
        // Each row holds height, weight and the expected toast. The accepted ranges are 35–140 cm
        // and 1–40 kg, bounds included.
        String[][] refused = {{"", "6", "身高不能为空!"}, {"34.9", "6", "身高不能小于35cm"},
                {"140.1", "6", "身高不能大于140cm"}, {"60", "", "体重不能为空!"}, {"60", "0.9", "体重不能小于1kg"},
                {"60", "40.1", "体重不能大于40kg"}};
        for (String[] input : refused) {
            app.type("et_stature", input[0]).type("et_weight", input[1]).click("tv_top_right");
            assertEquals(input[2], app.lastToast());
            // A refused entry keeps the add screen open and stores nothing, so the list below is
            // still empty.
            app.top(AddStatureAndWeiActivity.class);
        }
        app.back();
        assertTrue(app.screenText(), app.screenText().contains("暂无记录"));

        addRecord(app, "35", "1");
        assertEquals("35 1 身高偏低,体重偏瘦  ", row(app, 0));
        addRecord(app, "140", "40");
        // The changes carry one decimal even for whole-number input: 140 − 35 is 105.0, and 40 − 1
        // is 39.0.
        assertEquals("140 40 身高偏高,体重偏胖 高了105.0cm 重了39.0kg", row(app, 0));
    }

    @Test
    public void aPregnancyHasNoGrowthRecords() throws Exception {
        // Sex 0, isbaby "0" and a birthday in the future make a pregnancy.
        AppDriver app = withBaby(0, "0", LocalDate.now().plusMonths(3));
        app.click("layout_growth");
        assertEquals("孕期宝宝无生长记录信息", app.lastToast());
        app.top(ChengZhangMainActivity.class);
        app.click("layout_jiankang").top(HealthMainActivity.class);
        assertFalse(app.screenText(), app.screenText().contains("生长记录"));
    }

    // ---- steps

    /** A new account with one baby (or pregnancy) of that sex and birthday, logged in again: Home's growth tab. */
    private static AppDriver withBaby(int sex, String isbaby, LocalDate birthday) throws Exception {
        AppDriver app = new AppDriver(null).start();
        app.register("13812345678", "secret1", "妈妈");
        app.logIn("13812345678", "secret1").top(AddBabySelectedActivity.class);
        AddBabyRequest baby = new AddBabyRequest();
        baby.nick = "小宝";
        baby.birthday = birthday.toString();
        baby.sex = sex;
        baby.isbaby = isbaby;
        baby.token = SharePferenceUtil.get_UserInfo_BABY(app.app).token;
        // The baby is posted straight to the server rather than through the add screen; the
        // restart lets the app load it and open on Home.
        app.post(baby);
        app.restart().top(ChengZhangMainActivity.class);
        return app;
    }

    private static void openGrowthRecords(AppDriver app) {
        app.click("layout_jiankang").click("growth_record").top(ShenZhangRecordMainActivity.class);
    }

    private static void addRecord(AppDriver app, String stature, String weight) {
        app.click("tv_top_right").top(AddStatureAndWeiActivity.class);
        app.type("et_stature", stature).type("et_weight", weight).click("tv_top_right");
        app.top(ShenZhangRecordMainActivity.class);
    }

    /** Row n of the timeline: height, weight, describe, height change, weight change. */
    private static String row(AppDriver app, int n) {
        StringBuilder row = new StringBuilder();
        for (String id : new String[] {"tv_shengao_txt", "tv_weight_txt", "tv_sg_content", "tv_shengao_descri", "tv_weight_descri"}) {
            // id#n finds the n-th view with that id. Empty texts still add a separator, which is
            // why rows without changes end in spaces.
            row.append(row.length() > 0 ? " " : "").append(((TextView) app.find(id + "#" + n)).getText());
        }
        return row.toString();
    }

    /** What the curve fragment handed its chart. */
    private static LineData chart(AppDriver app, Class<? extends Fragment> type) {
        for (Fragment fragment : app.top(ShenZhangRecordMainActivity.class).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return ((LineChart) fragment.getView().findViewById(R.id.chart)).getData();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** 17 ages; the green upper and red lower reference lines, checked at birth (both) and at 3.5 years (upper). */
    private static void assertReferenceLines(LineData data, float maxAtBirth, float minAtBirth, float maxAtEnd) {
        // Data set 0 is the upper line, 1 the lower, and 2 the baby's own points.
        assertEquals(3, data.getDataSets().size());
        assertEquals(17, data.getXValCount());
        LineDataSet max = data.getDataSetByIndex(0);
        LineDataSet min = data.getDataSetByIndex(1);
        assertEquals(GREEN, max.getColor());
        assertEquals(RED, min.getColor());
        assertEquals(17, max.getEntryCount());
        assertEquals(17, min.getEntryCount());
        assertEquals(maxAtBirth, max.getEntries().get(0).getVal(), 0.001f);
        assertEquals(minAtBirth, min.getEntries().get(0).getVal(), 0.001f);
        assertEquals(maxAtEnd, max.getEntries().get(16).getVal(), 0.001f);
    }

    /** The baby's line as "xIndex:value" points. */
    private static String points(LineDataSet set) {
        StringBuilder points = new StringBuilder();
        for (Entry entry : set.getEntries()) {
            points.append(points.length() > 0 ? " " : "").append(entry.getXIndex()).append(':').append(entry.getVal());
        }
        return points.toString();
    }
}
