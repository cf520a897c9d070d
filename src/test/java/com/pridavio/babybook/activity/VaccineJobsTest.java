/*
 * Drives the app through AppDriver from a new account to the vaccine schedule and checks the list,
 * the add screen and the detail screen from end to end. Each test builds its own account and baby
 * with withBaby. Each then reads the schedule through rows, opens a row with openRow and sets
 * dates with pick. Results are read back from toasts, dialog titles and TextView texts, and each
 * step names the expected screen by passing its activity class to top.
 */
package com.pridavio.babybook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pridavio.babybook.AppDriver;
import com.pridavio.babybook.net.RemoveVaccineRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The vaccine jobs (issue 12): the schedule, adding a vaccine, marking it given or moving it, deleting it. */
@RunWith(RobolectricTestRunner.class)
public class VaccineJobsTest {
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * Day 10 exists in every month, so withDayOfMonth never fails, and BIRTHDAY.plusMonths(1) also
     * lands on day 10, which the expected second-dose row relies on.
     */
    private static final LocalDate BIRTHDAY = TODAY.minusMonths(6).withDayOfMonth(10);

    @Test
    public void theScheduleListsTheBabysVaccinesFromGrowthAndHealth() throws Exception {
        AppDriver app = withBaby("13812345001", "nanbaobao", BIRTHDAY);

        // The schedule is opened from Home's layout_vaccine here, and from the health page further
        // down; both routes must give the same rows.
        app.click("layout_vaccine").top(YMJZ_ListMainActivity.class);
        assertTrue(app.screenText().contains("top_title: 疫苗接种"));
        assertTrue(app.find("tv_top_right").isShown());
        List<String> rows = rows(app);
        // The first row is due on the birthday itself and starts as not given.
        assertEquals("乙肝疫苗（第1剂） " + BIRTHDAY + " 未接种", rows.get(0));
        assertTrue(rows.contains("乙肝疫苗（第2剂） " + BIRTHDAY.plusMonths(1) + " 未接种"));

        app.click("iv_back").click("layout_jiankang").click("yimiaojiezhong_layout").top(YMJZ_ListMainActivity.class);
        // Comparing the two lists with equals checks the order of the rows as well as their
        // content.
        assertEquals(rows, rows(app));
    }

    @Test
    public void aVaccineOfOnesOwnIsAddedToTheSchedule() throws Exception {
        AppDriver app = withBaby("13812345002", "nvbaobao", BIRTHDAY).click("layout_vaccine");
        // Counting before the change keeps the test independent of how many vaccines the default
        // schedule holds.
        int before = rows(app).size();

        app.click("添加").top(Add_YIMIAO_MainActivity.class);
        // The add screen opens with today's date already filled in.
        assertEquals(TODAY.toString(), text(app, "tv_jiezhongTime"));
        app.type("et_yumiaoname", "流感疫苗").type("tv_beizhu", "自费").click("layout_time");
        // withDayOfMonth(5) is valid in any month, so the expected row text can be built from the
        // same expression.
        pick(app, TODAY.plusMonths(1).withDayOfMonth(5));
        app.click("保存");

        assertEquals("添加成功", app.lastToast());
        app.top(YMJZ_ListMainActivity.class);
        List<String> rows = rows(app);
        // Exactly one row is added.
        assertEquals(before + 1, rows.size());
        assertTrue(rows.contains("流感疫苗 " + TODAY.plusMonths(1).withDayOfMonth(5) + " 未接种"));
    }

    @Test
    public void aVaccineIsMarkedGivenOnAnotherDate() throws Exception {
        AppDriver app = withBaby("13812345003", "nanbaobao", BIRTHDAY).click("layout_vaccine");

        openRow(app, "卡介苗").top(YIMIAO_DeTailMainActivity.class);
        assertTrue(app.screenText().contains("top_title: 卡介苗"));
        assertEquals(BIRTHDAY.toString(), text(app, "tv_jiezhongTime"));
        assertEquals("预防结核病", text(app, "tv_beizhu_contents"));
        // layout_jz switches the status to given before the date is picked; BIRTHDAY plus two days
        // lies between the birthday and today, so the picker accepts it.
        app.click("layout_jz").click("layout_time");
        pick(app, BIRTHDAY.plusDays(2));
        assertEquals("已接种", text(app, "tv_jiezhongstatus"));
        app.click("iv_back");
        // Leaving with iv_back after a change asks whether to save; 是 confirms the save.
        assertEquals("是否保存?", shadowOf((AlertDialog) app.showingDialog()).getTitle());
        app.click("是");

        assertEquals("修改成功", app.lastToast());
        app.top(YMJZ_ListMainActivity.class);
        assertTrue(rows(app).contains("卡介苗 " + BIRTHDAY.plusDays(2) + " 已接种"));
    }

    @Test
    public void aDeletedVaccineLeavesTheSchedule() throws Exception {
        AppDriver app = withBaby("13812345004", "nanbaobao", BIRTHDAY).click("layout_vaccine");
        int before = rows(app).size();

        openRow(app, "卡介苗").click("删除");
        assertEquals("确认删除?", shadowOf((AlertDialog) app.showingDialog()).getTitle());
        app.click("确认");

        assertEquals("删除成功", app.lastToast());
        app.top(YMJZ_ListMainActivity.class);
        List<String> rows = rows(app);
        assertEquals(before - 1, rows.size());
        // Checking the whole list text proves that no row of that name is left, not just that the
        // count dropped.
        assertFalse(rows.toString().contains("卡介苗"));
    }

    @Test
    public void addingRefusesNoNameAGivenDateAfterTodayAndAPendingDateBeforeTheBirthday() throws Exception {
        AppDriver app = withBaby("13812345005", "nanbaobao", BIRTHDAY).click("layout_vaccine").click("添加");

        // Saving with an empty name shows the toast and keeps the add screen open, as the next
        // line checks.
        app.click("保存");
        assertEquals("请输入疫苗名称", app.lastToast());
        app.top(Add_YIMIAO_MainActivity.class);

        app.click("layout_time");
        // While the status is still pending, a date before the birthday is refused and the picker
        // stays open, so the next pick works on the same wheels.
        pick(app, BIRTHDAY.minusDays(1));
        assertEquals("未接种，时间选择不可小于宝宝出生时间", app.lastToast());
        pick(app, BIRTHDAY);
        // An accepted date closes the picker.
        assertNull(app.showingDialog());
        assertEquals(BIRTHDAY.toString(), text(app, "tv_jiezhongTime"));

        // After switching to given, the rule changes: a future date is refused and today is
        // accepted.
        app.click("layout_jz").click("layout_time");
        pick(app, TODAY.plusDays(1));
        assertEquals("已接种，时间选择不可大于当前时间", app.lastToast());
        pick(app, TODAY);
        assertNull(app.showingDialog());
        assertEquals(TODAY.toString(), text(app, "tv_jiezhongTime"));

        app.type("et_yumiaoname", "水痘疫苗").click("保存");
        assertTrue(rows(app).contains("水痘疫苗 " + TODAY + " 已接种"));
    }

    @Test
    public void theDetailChecksItsDatesAndLeavesUnsavedUnlessConfirmed() throws Exception {
        AppDriver app = withBaby("13812345006", "nanbaobao", BIRTHDAY).click("layout_vaccine");
        String row = "乙肝疫苗（第2剂） " + BIRTHDAY.plusMonths(1) + " 未接种";

        openRow(app, "乙肝疫苗（第2剂）").click("layout_time");
        pick(app, BIRTHDAY.minusDays(1));
        assertEquals("未接种，时间选择不可小于宝宝出生时间", app.lastToast());
        // 取消 dismisses the date picker after the refused date, so that layout_jz can be clicked
        // next.
        app.click("取消").click("layout_jz").click("layout_time");
        pick(app, TODAY.plusDays(1));
        assertEquals("已接种，时间选择不可大于当前时间", app.lastToast());
        pick(app, TODAY);
        assertEquals(TODAY.toString(), text(app, "tv_jiezhongTime"));

        // Leaving and answering 否 discards the change, so the row keeps its date and status.
        app.click("iv_back").click("否").top(YMJZ_ListMainActivity.class);
        assertTrue(rows(app).contains(row));
        // Leaving with the system back after toggling the status saves nothing either.
        openRow(app, "乙肝疫苗（第2剂）").click("layout_jz").back().top(YMJZ_ListMainActivity.class);
        assertTrue(rows(app).contains(row));

        // Cancelling the delete dialog keeps the detail screen open.
        openRow(app, "乙肝疫苗（第2剂）").click("删除").click("取消").top(YIMIAO_DeTailMainActivity.class);
        RemoveVaccineRequest gone = new RemoveVaccineRequest();
        // The ids come from the detail activity's intent; getIntExtra gives 0 if an extra is
        // absent.
        gone.vaccineId = app.top().getIntent().getIntExtra("vaccineId", 0);
        gone.babyId = app.top().getIntent().getIntExtra("babyId", 0);
        // The vaccine is removed from the server behind the open screen, so the next delete from
        // the screen finds nothing.
        app.post(gone);
        app.click("删除").click("确认");
        // The stale delete is reported with this toast, and the detail screen stays open.
        assertEquals("该疫苗不存在", app.lastToast());
        app.top(YIMIAO_DeTailMainActivity.class);
    }

    @Test
    public void aPregnancyShowsTheScheduleReadOnly() throws Exception {
        // A birthday three months ahead is used for the pregnancy.
        AppDriver app = withBaby("13812345007", "yunqi", TODAY.plusMonths(3).withDayOfMonth(10));

        app.click("layout_jiankang").click("yimiaojiezhong_layout").top(YMJZ_ListMainActivity.class);
        // screenText carries view ids, as the top_title check in the first test shows, so
        // tv_top_right being absent means no add button is offered.
        assertFalse(app.screenText().contains("tv_top_right"));
        openRow(app, "卡介苗").click("layout_jz");
        // Clicking layout_jz leaves the status unchanged in this mode.
        assertEquals("未接种", text(app, "tv_jiezhongstatus"));
        assertFalse(app.screenText().contains("tv_top_right"));
        app.click("iv_back").top(YMJZ_ListMainActivity.class);
    }

    /** A new account with one baby (nanbaobao/nvbaobao) or pregnancy (yunqi) born on that day, on Home. */
    private static AppDriver withBaby(String mobile, String kind, LocalDate birthday) throws Exception {
        AppDriver app = new AppDriver(null).start();
        app.register(mobile, "secret1", "妈妈");
        // After logging in, the baby's kind is chosen, a nickname is typed and the birthday is
        // picked.
        app.logIn(mobile, "secret1").click(kind).type("et_nick", "豆豆").click("layout_birthday");
        pick(app, birthday);
        // Callers chain their own clicks on the returned driver.
        return app.click("tv_top_right");
    }

    /** Turns the date wheel to the day and confirms it. */
    private static void pick(AppDriver app, LocalDate date) {
        ((NumberPicker) app.find("year")).setValue(date.getYear());
        ((NumberPicker) app.find("month")).setValue(date.getMonthValue());
        ((NumberPicker) app.find("day")).setValue(date.getDayOfMonth());
        // Every date dialog in these tests, for the baby, the add screen and the detail screen, is
        // confirmed with the same register_confirm button. A refused date leaves the dialog
        // showing.
        app.click("register_confirm");
    }

    /** Every row of the schedule as the list shows it: "name date status". */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> rows(AppDriver app) {
        RecyclerView list = (RecyclerView) app.find("listview");
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creating and binding a holder for every position reads each row, including rows that
            // are not laid out on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // The single spaces in this format are what openRow matches on.
            rows.add(text(holder.itemView, "tv_vaccinename") + " " + text(holder.itemView, "tv_vaccinetime") + " "
                    + text(holder.itemView, "tv_jiezhongstatus"));
        }
        return rows;
    }

    /** Scrolls the schedule to the vaccine's row and taps it. */
    private static AppDriver openRow(AppDriver app, String name) {
        RecyclerView list = (RecyclerView) app.find("listview");
        List<String> rows = rows(app);
        int position = 0;
        // Matching name plus a space keeps "乙肝疫苗（第2剂）" apart from other doses. A name that is not
        // in the list runs past the end and throws IndexOutOfBoundsException.
        while (!rows.get(position).startsWith(name + " ")) {
            position++;
        }
        // Scrolling lays the row out, and settle lets that layout finish, so the click by visible
        // text can find it.
        list.scrollToPosition(position);
        return app.settle().click(name);
    }

    private static String text(AppDriver app, String id) {
        // Looks up the id on the screen currently in front.
        return ((TextView) app.find(id)).getText().toString();
    }

    private static String text(View row, String id) {
        // Resolves the id name inside the app's package and searches only this detached row view.
        return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName())))
                .getText().toString();
    }
}
