/*
 * Exercises the Health tab and the medical record screens: paging and pull-to-refresh on the
 * record list, adding and editing records with photos, and the drug and disease history shown in
 * the health file. startWith builds each test's account and baby through the app and leaves the
 * tab on top. save() puts records on the server directly, with a plain post when there are no
 * photos and the app's own multipart upload otherwise. `pictures` holds the device images made so
 * far; save and pickPhotos share it and each adds images named p0, p1, … only as needed. Rows are
 * compared as text through rowText, which flattens a row's visible texts and counts its tappable
 * photos.
 */
package com.pridavio.babybook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pridavio.babybook.AppDriver;
import com.pridavio.babybook.R;
import com.pridavio.babybook.net.SaveMedicalRecordRequest;
import com.pridavio.babybook.photoselector.ui.BitmapConsole;
import com.pridavio.babybook.photoselector.ui.PhotoSelectorActivity;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/** The Health tab, medical records (list, add, photos, detail, edit) and the drug and disease history (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordJobsTest {
    /**
     * Set by startWith at the start of each test.
     */
    private AppDriver app;
    /**
     * Paths in the order they were made; a helper asking for n photos uses the first n and adds
     * p<size> for any missing, so after p0 and sub/p0 a request for 4 adds p2 and p3.
     */
    private final List<String> pictures = new ArrayList<>();

    @Test
    public void healthTabShowsTheBabysArticlesAndOpensItsEntries() throws Exception {
        startWith("13811110001", "nanbaobao");
        // A born baby's tab lists three top articles.
        assertEquals(3, ((AdapterView<?>) app.find("ListView_top")).getCount());
        assertTrue(app.screenText().contains("宝宝第一口辅食吃什么"));
        // shown() is true only when find succeeds; the growth entry is there for a born baby, and
        // education4 only for a pregnancy.
        assertTrue(shown("growth_record"));
        assertFalse(shown("education4"));
        app.item("ListView_top", 1).top(ArticleDetailActivity.class);
        assertEquals("宝宝发烧怎么办", text("tv_title"));
        app.back();

        app.click("health_record").top(HealthRecordListActivity.class);
        app.back().click("growth_record").top(ShenZhangRecordMainActivity.class);
        app.back().click("yimiaojiezhong_layout").top(YMJZ_ListMainActivity.class);
        app.back().click("education").top(ArticleTypeActivity.class);
        app.back().click("layout_Article").top(EducationListActivity.class);
        assertTrue(app.screenText().contains("宝宝第一口辅食吃什么")); // the list of the first top article's type
        app.back().click("layout_shipu").top(EducationListActivity.class);
        app.back().top(HealthMainActivity.class);

        // no current baby: the tab shows as for a pregnancy and its entries refuse
        SharePferenceUtil.set_mCurrentBabyInfo(app.app, null);
        app.item("ListView_top", 0).back();
        assertFalse(shown("growth_record"));
        assertTrue(shown("education4"));
        app.click("health_record");
        // Each entry that needs a baby is refused with the same toast, and the tab stays.
        assertEquals("当前宝宝不存在", app.lastToast());
        app.click("yimiaojiezhong_layout");
        assertEquals("当前宝宝不存在", app.lastToast());
        app.top(HealthMainActivity.class);
    }

    @Test
    public void healthTabOfAPregnancyShowsPregnancyArticlesWithoutGrowth() throws Exception {
        startWith("13811110002", "yunqi");
        assertTrue(app.screenText().contains("孕早期怎么补叶酸"));
        assertFalse(shown("growth_record"));
        assertFalse(shown("education"));
        app.click("education4").top(ArticleTypeActivity.class);
        app.back().click("health_record").top(HealthRecordListActivity.class);
    }

    @Test
    public void recordListPagesRefreshesAndKeepsEachRowItsOwn() throws Exception {
        startWith("13811110003", "nanbaobao");
        app.click("health_record");
        // On the record list, tv_top_right reads 保存; the add test taps it to open the add screen.
        assertEquals("保存", text("tv_top_right"));
        assertEquals("小宝", text("txt_name_show"));
        assertEquals("血型：未知", text("txt_blood_show"));
        assertEquals("药物过敏史：无", text("txt_yaowuguomingshow"));
        // With no records, the empty view shows instead of the list.
        assertTrue(shown("layouy_nullshow"));
        assertFalse(shown("listview"));
        app.back();

        // Twenty records dated 2025-01-01 to 2025-01-20, with photo counts set by save(int).
        for (int day = 1; day <= 20; day++) {
            save(day);
        }
        app.click("health_record");
        RecyclerView list = (RecyclerView) app.find("listview");
        // The first load shows one page of 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        // The row decoration height is kept so the test can later check that a reloaded list has
        // the same spacing.
        int divider = list.getLayoutManager().getBottomDecorationHeight(list.getChildAt(0));

        save(21);
        // A pull reloads the first page, which now starts with day 21, the newest date.
        pull();
        list = (RecyclerView) app.find("listview");
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(expectedRow(21), rowText(list.getChildAt(0)));

        scrollToEnd();
        // Scrolling to the end appends the next page of 10.
        assertEquals(20, list.getAdapter().getItemCount());
        checkRows(list);

        // Returning from a record reloads the list from its first page.
        app.click("layout_item").top(HealthRecorderDetailActivity.class);
        app.back();
        list = (RecyclerView) app.find("listview");
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(divider, list.getLayoutManager().getBottomDecorationHeight(list.getChildAt(0)));
        scrollToEnd();
        assertEquals(20, list.getAdapter().getItemCount());
        checkRows(list);
        scrollToEnd();
        // Day 21 makes a third page of one row.
        assertEquals(21, list.getAdapter().getItemCount());
        checkRows(list);
        scrollToEnd();
        // Past the last row, the list says everything is loaded and adds nothing more.
        assertEquals("全部加载完成", app.lastToast());
        assertEquals(21, list.getAdapter().getItemCount());

        // at the end once more (told once, however often the list was reloaded), then back from a record:
        // the reloaded list still loads its next page
        int toasts = app.toasts().size();
        scrollToEnd();
        assertEquals("全部加载完成", app.lastToast());
        // One more scroll to the end adds exactly one more toast.
        assertEquals(toasts + 1, app.toasts().size());
        app.click("layout_item").back();
        list = (RecyclerView) app.find("listview");
        scrollToEnd();
        // The list reloaded on return still pages from 10 to 20.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void addingARecordWithoutPhotosPutsItAtTheHeadOfTheList() throws Exception {
        startWith("13811110004", "nanbaobao");
        // One earlier record exists, so the new one must land at the head: two items, with the new
        // one in row 0.
        save(1);
        app.click("health_record").click("保存").top(AddHealthRecordActivity.class);
        Calendar today = Calendar.getInstance();
        // The default date is today written as year-month-day without zero padding, with the month
        // shifted up from Calendar's zero-based value; a picked date is padded, as in 2025-06-05.
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DATE),
                text("tv_time"));
        app.click("tv_top_right");
        // Symptoms are required, and the refusal keeps the screen open.
        assertEquals("请填写症状", app.lastToast());

        app.click("layout_time");
        ((NumberPicker) app.find("year")).setValue(2025);
        ((NumberPicker) app.find("month")).setValue(6);
        ((NumberPicker) app.find("day")).setValue(5);
        app.click("register_confirm");
        assertEquals("2025-06-05", text("tv_time"));
        // The stay-days field shows only once the stay option is tapped.
        assertFalse(shown("et_live_day"));
        app.click("layout_live").type("et_live_day", "3");
        // Tapping tv_blood twice cancels it out, so the row shows only 手术.
        app.click("tv_operation").click("tv_blood").click("tv_blood");
        app.type("et_disease", "发烧").type("et_hospital", "儿童医院").type("et_doctor", "王医生")
                .type("et_cost", "128.5").type("et_text", "多喝水").click("tv_top_right");

        assertEquals("保存成功", app.lastToast());
        RecyclerView list = (RecyclerView) app.top(HealthRecordListActivity.class).findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getItemCount());
        // Expected row: each filled field in screen order, then photos:0.
        assertEquals("2025-06-05 发烧 儿童医院 王医生 3 手术 128.5 多喝水 photos:0", rowText(list.getChildAt(0)));
    }

    @Test
    public void aRecordWithPhotosIsUploadedAndItsPhotosOpenWhereTapped() throws Exception {
        startWith("13811110005", "nanbaobao");
        app.click("health_record").click("保存").type("et_disease", "咳嗽");
        pictures.add(app.addDeviceImage("p0"));
        pictures.add(app.addDeviceImage("sub/p0")); // the same name in another folder: each is sent as itself
        // Four photos are chosen, so the grid shows them plus its add cell, 5 cells.
        pickPhotos(4, 5);
        app.click("tv_top_right");
        // The photo upload runs off the main thread, so the list screen is waited for.
        waitForTop(HealthRecordListActivity.class);
        assertEquals("发布成功", app.lastToast());
        RecyclerView list = (RecyclerView) app.find("listview");
        // The row's date is the default, today, read back from the row itself.
        String date = ((TextView) app.find("tv_tab_time")).getText().toString();
        assertEquals(date + " 咳嗽 photos:4", rowText(list.getChildAt(0)));
        // The tapped photo opens the preview at its own position, 4/4.
        app.click("iv_10").top(Baby_PhotoPreviewActivity.class);
        assertEquals("4/4", text("tv_percent"));

        app.back().click("layout_item").top(HealthRecorderDetailActivity.class);
        assertEquals("咳嗽", text("tv_tab_zhengzhuang"));
        AdapterView<?> photos = (AdapterView<?>) app.find("noScrollgridview");
        assertEquals(4, photos.getCount());
        // p0, p2 and p3 look alike; sub/p0 is of another colour
        assertEquals(2, new HashSet<>(Arrays.asList(bytes(photos, 0), bytes(photos, 1), bytes(photos, 2), bytes(photos, 3))).size());
        app.item("noScrollgridview", 2).top(Baby_PhotoPreviewActivity.class);
        // This grid has no add cell: position 2 is the third photo, 3/4.
        assertEquals("3/4", text("tv_percent"));
    }

    @Test
    public void editingARecordChangesItsFieldsAndPhotosUpToNine() throws Exception {
        startWith("13811110006", "nanbaobao");
        // A record with two photos, p0 and p1.
        save(2, 2);
        app.click("health_record").click("layout_item").click("编辑").top(ChangeMedicalRecordsActivity.class);
        AdapterView<?> old = (AdapterView<?>) app.find("top_Scrollgridview");
        assertEquals(2, old.getCount());
        // The second old photo, which must come first once the first one is removed.
        Object kept = old.getAdapter().getItem(1);
        // pictures holds two, so p2 to p8 are made; nine picked photos fill the grid with no add
        // cell.
        pickPhotos(9, 9);
        String second = BitmapConsole.drr.get(1);
        app.item("noScrollgridview", 1); // a full grid has no add item: the second photo is the one taken off
        // Eight new photos remain.
        assertEquals(8, BitmapConsole.drr.size());
        assertFalse(BitmapConsole.drr.contains(second));
        app.click("tv_top_right");
        // Two old photos plus eight new make ten, over the limit of nine, so the save is refused.
        assertEquals("历史添加与当前添加的图像总共数不能超过9张", app.lastToast());
        app.click("iv_back").top(HealthRecorderDetailActivity.class); // its finish() lets the picked photos go

        // Tapping old photo 0 removes it and leaves the kept one.
        app.click("编辑").click("item_grid_image#0"); // an old photo: removed
        app.addDeviceImage("sub/p8"); // the same name as the newest picture, in another folder
        pickPhotos(2, 3);
        app.type("et_disease", "咳嗽加重").type("et_hospital", "妇幼医院").click("tv_top_right");
        // The multipart edit finishes off the main thread, so the detail screen is waited for.
        waitForTop(HealthRecorderDetailActivity.class);
        assertEquals("修改成功", app.lastToast());
        assertNull(app.showingDialog()); // the upload's progress went with its screen
        assertEquals("咳嗽加重", text("tv_tab_zhengzhuang"));
        assertEquals("妇幼医院", text("tv_tab_yiyuan"));
        AdapterView<?> photos = (AdapterView<?>) app.find("noScrollgridview");
        // The detail shows the kept old photo followed by the two new ones, which differ from each
        // other.
        assertEquals(3, photos.getCount());
        assertEquals(kept, photos.getAdapter().getItem(0));
        assertNotEquals(kept, photos.getAdapter().getItem(1));
        assertNotEquals(bytes(photos, 1), bytes(photos, 2));

        // no new photo: the fields and removals go through ChangeMedicalRecordsRequest
        app.click("编辑").click("item_grid_image#0").click("item_grid_image#0").type("et_text", "已痊愈").click("tv_top_right");
        assertEquals("修改成功", app.lastToast());
        app.top(HealthRecorderDetailActivity.class);
        assertEquals("已痊愈", text("tv_content"));
        assertEquals(1, ((AdapterView<?>) app.top().findViewById(R.id.noScrollgridview)).getCount());
    }

    @Test
    public void drugAndDiseaseHistoryAreTickedSavedAndShownInTheHealthFile() throws Exception {
        startWith("13811110007", "nanbaobao");
        app.click("health_record").click("head_layout").top(HealthFileActivity.class);
        assertEquals("无", text("gms_contents"));
        app.click("layout_drug").top(DrugHistoryActivity.class);
        // The free-text field shows only once 其他 is ticked.
        assertFalse(shown("et_othercontent"));
        app.click("青霉素").click("磺胺类").click("其他").type("et_othercontent", "花粉").click("tv_top_right");
        assertEquals("药物过敏史修改成功", app.lastToast());
        // Ticked drugs are joined with ", ", and the free text follows after a bare comma.
        assertEquals("青霉素, 磺胺类,花粉", text("gms_contents"));
        app.click("layout_drug").click("磺胺类").leaveAndReturn().click("tv_top_right"); // ticked from the baby's: one taken off, kept while the app was left
        assertEquals("青霉素", text("gms_contents"));

        app.click("layout_disease").top(DiseaseHistoryActivity.class);
        // The free text typed before leaving the app is still there on return.
        app.click("地中海贫血").click("其他").type("et_othercontent", "色盲").leaveAndReturn().click("tv_top_right");
        assertEquals("遗传病史修改成功", app.lastToast());
        assertEquals("地中海贫血,色盲", text("yichuanbing_contents"));

        // The screen is opened directly with a drug's name and id as extras; an empty custom text
        // is refused.
        Intent drug = new Intent(app.top(), Other_Add_DrugHistoryActivity.class);
        drug.putExtra("drug_Name", "青霉素");
        drug.putExtra("drugIds", "1");
        app.top().startActivity(drug);
        app.settle().click("tv_top_right");
        assertEquals("自定义药物过敏内容不能为空", app.lastToast());
        assertEquals("青霉素", text("tv_drug"));
        app.type("et_drug", "芒果").click("tv_top_right").top(HealthFileActivity.class);
        // The saved history becomes the passed drug plus the custom one, in place of the earlier
        // ticks.
        assertEquals("青霉素,芒果", text("gms_contents"));

        // The disease screen takes its name and id under other keys, but it reuses et_drug for the
        // text.
        Intent disease = new Intent(app.top(), Other_Add_DiseaseHistoryActivity.class);
        disease.putExtra("Str_Name", "血友病");
        disease.putExtra("geneticdiseaseIds", "3");
        app.top().startActivity(disease);
        app.settle().click("tv_top_right");
        assertEquals("自定义遗传病内容不能为空", app.lastToast());
        app.type("et_drug", "蚕豆病").click("tv_top_right").top(HealthFileActivity.class);
        assertEquals("血友病,蚕豆病", text("yichuanbing_contents"));

        app.back().top(HealthRecordListActivity.class);
        // The record list's header shows the histories saved in the health file.
        assertEquals("药物过敏史：青霉素,芒果", text("txt_yaowuguomingshow"));
        assertEquals("遗传病史：血友病,蚕豆病", text("txt_nameyichuanbing_show"));
    }

    /** Registers and logs in, adds a baby born today or a pregnancy due next year, then shows the Health tab. */
    private void startWith(String mobile, String kind) throws Exception {
        app = new AppDriver(null).start();
        app.register(mobile, "secret1", "妈妈");
        app.logIn(mobile, "secret1").click(kind).type("et_nick", "小宝").click("layout_birthday");
        // A pregnancy's due date is moved one year ahead on the year wheel; a baby keeps the
        // picker's date, today.
        if (kind.equals("yunqi")) {
            NumberPicker year = (NumberPicker) app.find("year");
            year.setValue(year.getValue() + 1);
        }
        // tv_top_right saves the add form, and the health entry then opens the tab.
        app.click("register_confirm").click("tv_top_right").click("layout_jiankang").top(HealthMainActivity.class);
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private boolean shown(String id) {
        // find raises AssertionError when it cannot give the view, and that counts as not shown.
        try {
            app.find(id);
            return true;
        } catch (AssertionError hidden) {
            return false;
        }
    }

    /** From a record screen: the photo grid's add button, the first `count` device pictures, back with them. */
    private void pickPhotos(int count, int gridItems) throws Exception {
        // Makes any missing device pictures, each named p plus the current size.
        while (pictures.size() < count) {
            pictures.add(app.addDeviceImage("p" + pictures.size()));
        }
        // Position 0 is the grid's add cell while the grid has room.
        app.item("noScrollgridview", 0).top(PhotoSelectorActivity.class);
        for (int i = 0; i < count; i++) {
            app.item("gv_photos", i);
        }
        app.click("tv_top_right");
        // Photo scaling runs off the main thread, so this waits up to 100 × 50 ms for the grid to
        // reach gridItems, then asserts the exact count.
        for (int i = 0; i < 100 && ((AdapterView<?>) app.find("noScrollgridview")).getCount() < gridItems; i++) {
            Thread.sleep(50);
            app.settle();
        }
        assertEquals(gridItems, ((AdapterView<?>) app.find("noScrollgridview")).getCount());
    }

    /** The content of the photo at `position` of a record's grid, as the server gives it back. */
    private static String bytes(AdapterView<?> photos, int position) throws Exception {
        // Arrays.toString makes the downloaded bytes comparable by value, which the HashSet and
        // assertNotEquals need, since arrays compare by identity.
        return Arrays.toString(AppDriver.download((String) photos.getAdapter().getItem(position)));
    }

    private void waitForTop(Class<?> screen) throws Exception {
        // Polls for up to about 5 s for the screen to come on top.
        for (int i = 0; i < 100 && !screen.isInstance(app.top()); i++) {
            Thread.sleep(50);
            app.settle();
        }
        // asSubclass narrows the class for top(), which then asserts the screen.
        app.top(screen.asSubclass(android.app.Activity.class));
    }

    private void save(int day) throws Exception {
        // Photo count by day: even days get 4, days 1, 5, 9, … get 1, and the rest get 0; so day 2
        // gives 4, day 5 gives 1 and day 3 gives 0.
        save(day, day % 2 == 0 ? 4 : day % 4 == 1 ? 1 : 0);
    }

    /** A record of 2025-01-day as the add screen sends it: even days with hospital and note; photos via the upload. */
    private void save(int day, int photos) throws Exception {
        SaveMedicalRecordRequest record = new SaveMedicalRecordRequest();
        record.babyId = SharePferenceUtil.get_mCurrentBabyInfo(app.app).babyid;
        // Both dates take the same zero-padded day, so day 5 gives 2025-01-05.
        record.medicalTime = record.createtime = String.format("2025-01-%02d", day);
        record.symptoms = "症状" + day;
        record.hospitals = day % 2 == 0 ? "医院" + day : "";
        record.note = day % 2 == 0 ? "备注" + day : "";
        record.physician = record.expenses = "";
        // The stay in days, as text, with 0 for none.
        record.inhospitaltime = "0";
        if (photos == 0) {
            app.post(record);
            return;
        }
        while (pictures.size() < photos) {
            pictures.add(app.addDeviceImage("p" + pictures.size()));
        }
        record.ispicture = 1;
        // A one-slot array lets the anonymous handler hand its reply back.
        final String[] reply = new String[1];
        // The handler runs on the main looper, which Robolectric only runs when idled, so the loop
        // below idles it.
        HttpUtils.multiUploadFile_HealthRecord(pictures.subList(0, photos), record, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = msg.what + " " + msg.obj;
            }
        });
        // Up to 500 rounds of 10 ms, about 5 s.
        for (int i = 0; i < 500 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The reply must have what 100 and a body holding "1000"; the reply itself is the failure
        // message.
        assertTrue(reply[0], reply[0].startsWith("100 ") && reply[0].contains("\"1000\""));
    }

    private static String expectedRow(int day) {
        // Day 4 gives "2025-01-04 症状4 医院4 备注4 photos:4" and day 5 gives "2025-01-05 症状5 photos:1",
        // matching rowText's space-joined texts.
        String extra = day % 2 == 0 ? " 医院" + day + " 备注" + day : "";
        return String.format("2025-01-%02d 症状%d%s photos:%d", day, day, extra, day % 2 == 0 ? 4 : day % 4 == 1 ? 1 : 0);
    }

    /** Going down the list row by row (rows are reused as they scroll), each shows its own record: days 21 down. */
    private static void checkRows(RecyclerView list) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Each position is scrolled into view and layout runs for 100 ms before its view is
            // read.
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Newest first: position 0 holds day 21 and position 20 holds day 1.
            assertEquals(expectedRow(21 - position), rowText(list.getLayoutManager().findViewByPosition(position)));
        }
    }

    /** A row's visible texts, then how many photos it shows (a photo that opens the preview). */
    private static String rowText(View row) {
        StringBuilder text = new StringBuilder();
        // A one-element array serves as a counter that the recursion can change.
        int[] photos = {0};
        collect(row, text, photos);
        return text.append("photos:").append(photos[0]).toString();
    }

    private static void collect(View view, StringBuilder text, int[] photos) {
        // A hidden view hides its whole subtree, texts and photos alike.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add nothing, and only an ImageView with a click listener counts as a photo.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ImageView && view.hasOnClickListeners()) {
            photos[0]++;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, photos);
            }
        }
    }

    /** Scrolls the record list to its last row, as a finger does, and waits for what that loads. */
    private void scrollToEnd() {
        RecyclerView list = (RecyclerView) app.find("listview");
        // Reaching the last item is what loads the next page; the 3 s wait lets that load finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        app.waitFor(Duration.ofSeconds(3));
    }

    /** Pulls the list down from its top; SwipeRefreshLayout refreshes when its spinner's animation ends. */
    private void pull() throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) app.find("swipe_refresh");
        // A finger starts at y 10 and moves down 60 px in each of ten moves, 10 ms apart, ending
        // at 610 and lifting at 120 ms.
        long start = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(start, start + 120, MotionEvent.ACTION_UP, x, 610, 0));
        // the host draws no frames, so the spinner's animation is ended as the last frame would end it
        View spinner = swipe.getChildAt(0) instanceof RecyclerView ? swipe.getChildAt(1) : swipe.getChildAt(0);
        // The spinner is whichever child is not the RecyclerView; onAnimationEnd is protected in
        // View, so it is reached by reflection and made accessible.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(spinner);
        // Three seconds for the refresh's load to land.
        app.waitFor(Duration.ofSeconds(3));
    }
}
