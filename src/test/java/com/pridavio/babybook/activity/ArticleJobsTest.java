/*
 * Tests the article jobs from Home's health tab: categories with their types, paged article lists,
 * the article detail with its collect star, a stage list reached from the health tab, infant
 * recipes and the Mine tab's collections. Each test starts from withBaby, a logged-in account with
 * a six-month-old baby. The tests use touch gestures to make lists load more or refresh, and post
 * requests directly to change the server's data behind the app. The helpers at the end read row
 * counts, divider heights, the HTML loaded into the WebView and the star's drawable resource.
 */
package com.pridavio.babybook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pridavio.babybook.AppDriver;
import com.pridavio.babybook.R;
import com.pridavio.babybook.net.AddCollectionRequest;
import com.pridavio.babybook.net.LoginRequest;
import com.pridavio.babybook.utils.SharePferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.util.MD5;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;

/** Issue 13: categories, article lists, reading and collecting an article, my collections, infant recipes. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {
    /**
     * Every test registers this same number in withBaby.
     */
    private static final String MOBILE = "13812345013";

    @Test
    public void categoriesOpenTheArticlesOfATypeAndTheStarCollectsOne() throws Exception {
        AppDriver app = withBaby();
        app.click("layout_jiankang").click("education").top(ArticleTypeActivity.class);
        String screen = app.screenText();
        assertTrue(screen, screen.contains("怀孕") && screen.contains("分娩") && screen.contains("0-1岁"));
        assertTrue(screen, screen.contains("孕早期") && screen.contains("孕期营养") && screen.contains("待产准备"));

        // Selects the category first, so its types fill the grid that tapType uses.
        app.click("0-1岁");
        tapType(app, "辅食添加");
        app.top(ArticleListActivity.class);
        assertEquals("辅食添加", text(app, "top_title"));
        // This type holds one article, so scrolling to the end next loads nothing and shows the
        // all-loaded toast.
        assertEquals(1, rows(app));
        assertEquals("宝宝第一口辅食吃什么", text(app, "tv_title"));
        toEnd(app);
        assertEquals("全部加载完成", app.lastToast());
        assertNull("the 加载更多中... dialog is gone", app.showingDialog());

        app.click("item").top(ArticleDetailActivity.class);
        assertEquals("宝宝第一口辅食吃什么", text(app, "tv_title"));
        assertTrue(content(app).contains("<h3>宝宝第一口辅食吃什么</h3>"));
        // The star's drawable resource tells the two states apart: one drawable before collecting
        // and another after.
        assertEquals(R.drawable.img_shouchang_hui, star(app));
        app.click("iv_shouchang_img");
        assertEquals("收藏成功", app.lastToast());
        assertEquals(R.drawable.img_shouchang_huang, star(app));

        app.back().top(ArticleListActivity.class);
        app.click("item").top(ArticleDetailActivity.class);
        // Reopening the article reads the star's state from the server again.
        assertEquals("the server keeps it collected", R.drawable.img_shouchang_huang, star(app));
        app.click("iv_shouchang_img");
        assertEquals("取消收藏成功", app.lastToast());
        assertEquals(R.drawable.img_shouchang_hui, star(app));
    }

    @Test
    public void knowledgeListsPageAndInfantRecipesOpenArticles() throws Exception {
        AppDriver app = withBaby();
        app.click("layout_jiankang").click("layout_Article").top(EducationListActivity.class);
        // The first article is the one for the baby's age, as set by withBaby.
        assertEquals("the stage's type", "宝宝第一口辅食吃什么", text(app, "tv_title"));
        app.back();

        // The screen is started with an explicit Intent from the current top activity, and settle
        // lets the launch finish before the top activity is checked.
        app.top().startActivity(new Intent(app.top(), SecondTypeListActivity.class));
        app.settle().top(SecondTypeListActivity.class);
        String screen = app.screenText();
        assertTrue(screen, screen.contains("幼儿食谱") && screen.contains("水果") && screen.contains("肉类"));
        app.click("item#4").top(ArticleDetailActivity.class);
        assertTrue(content(app).contains("<h3>宝宝蔬菜泥的做法</h3>"));
        app.back();

        app.click("tv_more#1").top(EducationListActivity.class);
        // Page one holds 10 rows; the first scroll to the end adds page two's 3 rows, and the
        // second gets the all-loaded toast.
        assertEquals(10, rows(app));
        toEnd(app);
        assertEquals("page 2", 13, rows(app));
        toEnd(app);
        assertEquals("全部加载完成", app.lastToast());

        int divider = divider(app);
        assertTrue(divider > 0);
        app.click("item").top(ArticleDetailActivity.class);
        app.back().top(EducationListActivity.class);
        // Going back reloads page one. The divider height staying the same shows that a single
        // decoration sits under each row, and the next load asks for page two again.
        assertEquals("page 1 again", 10, rows(app));
        assertEquals("one divider under a row", divider, divider(app));
        toEnd(app);
        assertEquals("the next page is page 2", 13, rows(app));
    }

    @Test
    public void myCollectionsOpenUncollectRefreshAndExpire() throws Exception {
        AppDriver app = withBaby();
        // The two collections are posted directly, and the list shows the later one first.
        collect(app, 9);
        collect(app, 11);
        app.click("layout_mine").click("layout_mine_collect").top(MineAddCollectionListActivity.class);
        assertEquals(2, rows(app));
        assertEquals("宝宝发烧怎么办", text(app, "tv_title"));

        app.click("item").top(CollectionDetailActivity.class);
        assertEquals("宝宝发烧怎么办", text(app, "tv_title"));
        assertTrue(content(app).contains("<h3>宝宝发烧怎么办</h3>"));
        assertEquals(R.drawable.img_shouchang_huang, star(app));
        // Removing the collection from the detail screen returns to the list, which now shows one
        // row fewer.
        app.click("iv_shouchang_img").top(MineAddCollectionListActivity.class);
        assertEquals("取消收藏成功", app.lastToast());
        assertEquals(1, rows(app));
        assertEquals("宝宝第一口辅食吃什么", text(app, "tv_title"));

        // Collected behind the app's back, the new article appears only after the pull refreshes
        // the list.
        collect(app, 12); // from elsewhere, while the list is shown
        pull(app);
        assertEquals(2, rows(app));
        assertEquals("新生儿洗澡步骤", text(app, "tv_title"));

        LoginRequest login = new LoginRequest(); // the account logs in on another phone
        login.mobile = MOBILE;
        login.passWord = MD5.md5("secret1");
        app.post(login);
        // The new token from the login elsewhere makes the detail screen's request fail, which
        // opens the expired-login dialog.
        app.click("item").top(CollectionDetailActivity.class);
        AlertDialog dialog = (AlertDialog) app.showingDialog();
        assertNotNull("the 登录失效 dialog", dialog);
        assertEquals("登录失效，请重新登录", shadowOf(dialog).getMessage());
    }

    /** A registered, logged-in user with a six-month-old boy, on Home. */
    private static AppDriver withBaby() throws Exception {
        AppDriver app = new AppDriver(null).start();
        app.register(MOBILE, "secret1", "妈妈");
        app.logIn(MOBILE, "secret1").click("nanbaobao").type("et_nick", "豆豆").click("layout_birthday");
        // The date is set on the three wheels directly, six months before today.
        LocalDate birthday = LocalDate.now().minusMonths(6);
        ((NumberPicker) app.find("year")).setValue(birthday.getYear());
        ((NumberPicker) app.find("month")).setValue(birthday.getMonthValue());
        ((NumberPicker) app.find("day")).setValue(birthday.getDayOfMonth());
        // Confirming the birthday and then tapping the top-right button returns the driver on
        // Home.
        return app.click("register_confirm").click("tv_top_right");
    }

    private static void collect(AppDriver app, int articleId) {
        AddCollectionRequest request = new AddCollectionRequest();
        request.targetId = articleId;
        request.type = 1;
        // The request reuses the app's own token, read from the stored user info, so it does not
        // end the app's login.
        request.token = SharePferenceUtil.get_UserInfo_BABY(app.app).token;
        app.post(request);
    }

    /** Taps the cell of a type in its category's grid. */
    private static void tapType(AppDriver app, String name) {
        View cell = app.find(name);
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        // Goes through the grid's item click with the cell's position, so the grid's
        // OnItemClickListener runs.
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, position);
        app.settle();
    }

    /** Flings the list up to its end and lets it stop there. */
    private static void toEnd(AppDriver app) {
        View list = app.find("listview");
        long t = SystemClock.uptimeMillis();
        // Sends nine events 10 ms apart, a down, seven moves and an up, as y falls from 400 to 0
        // in steps of 50. That upward fling carries the list to its end, and the three-second wait
        // lets the page load.
        for (int i = 0; i <= 8; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, 400 - i * 50, 0));
        }
        app.waitFor(Duration.ofSeconds(3));
    }

    /** Pulls the list down and lets it go. */
    private static void pull(AppDriver app) throws Exception {
        ViewGroup swipe = (ViewGroup) app.find("swipe_refresh");
        long t = SystemClock.uptimeMillis();
        // The finger moves downward from y 50 to 600, with the events 50 ms apart.
        float[] ys = {50, 80, 300, 600};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 100, ys[i], 0));
        }
        // SwipeRefreshLayout refreshes when its spinner's view animation ends, which Robolectric doesn't draw
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // Only the ImageView children get the call, and the spinner is one of them.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof ImageView) {
                animationEnd.invoke(swipe.getChildAt(i));
            }
        }
        app.waitFor(Duration.ofSeconds(3));
    }

    private static int rows(AppDriver app) {
        // Counts every row the adapter holds, loaded pages included, not just the rows on screen.
        return ((RecyclerView) app.find("listview")).getAdapter().getItemCount();
    }

    private static int divider(AppDriver app) {
        RecyclerView list = (RecyclerView) app.find("listview");
        // Reads the decoration height below the first child, which is where a divider sits.
        return list.getLayoutManager().getBottomDecorationHeight(list.getChildAt(0));
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private static String content(AppDriver app) {
        // Returns the data last loaded into the WebView with a base URL, which is the article's
        // HTML.
        return shadowOf((WebView) app.find("webView")).getLastLoadDataWithBaseURL().data;
    }

    private static int star(AppDriver app) {
        // Returns the resource id the star's current drawable was created from, to compare with
        // R.drawable values.
        return shadowOf(((ImageView) app.find("iv_shouchang_img")).getDrawable()).getCreatedFromResId();
    }
}
