/*
 * Checks that LoadDataScrollController asks for one more page only when a scroll comes to rest on
 * the last row, and stays quiet while a load or a refresh is still open. The controller is
 * registered as both the RecyclerView's scroll listener and the SwipeRefreshLayout's refresh
 * listener. setUp builds a 40-row list in a Robolectric activity, and the listener just counts its
 * calls. Each test moves the list with smooth scrolls, runs the paused main looper until they
 * stop, and reopens loading with setLoadDataStatus(false).
 */
package com.pridavio.babybook.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavio.babybook.view.DividerItemDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A list screen's pull-to-refresh and load-more, wired as the list activities wire them. */
@RunWith(RobolectricTestRunner.class)
public class LoadDataScrollControllerTest {
    /**
     * Forty rows of 60 pixels let the list stop at row 20, well short of its last row, 39.
     */
    private static final int ROWS = 40;
    private RecyclerView list;
    private LoadDataScrollController controller;
    /**
     * Call counts from the listener; JUnit makes a new instance for each test, so both start at
     * zero.
     */
    private int refreshes, loadMores;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The list sits in a SwipeRefreshLayout set as the activity's content, so it gets real
        // layout and scrolling.
        SwipeRefreshLayout swipe = new SwipeRefreshLayout(activity);
        list = new RecyclerView(activity);
        swipe.addView(list);
        activity.setContentView(swipe);

        // The listener only counts, so the assertions measure how often the controller fires each
        // callback.
        controller = new LoadDataScrollController(new LoadDataScrollController.OnRecycleRefreshListener() {
            public void refresh() { refreshes++; }
            public void loadMore() { loadMores++; }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new DividerItemDecoration(activity.getApplicationContext(), layoutManager.getOrientation()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }
            public int getItemCount() { return ROWS; }
        });
        // One controller hears both scrolls and pulls, so a refresh and a load-more share its
        // loading state.
        list.addOnScrollListener(controller);
        swipe.setOnRefreshListener(controller);
        // Lets the first layout pass finish before any test scrolls.
        idle();
    }

    private void idle() {
        // Robolectric's main looper is paused; moving its clock three seconds ahead runs the
        // smooth-scroll animation and any posted work to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void scrollTo(int position) {
        list.smoothScrollToPosition(position);
        idle();
        // Counts are only read once the list has come to rest, which this check guarantees.
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
    }

    @Test
    public void loadsMoreOnceWhenTheListStopsAtItsLastRow() {
        scrollTo(ROWS / 2);
        assertEquals("stopped in the middle", 0, loadMores);

        scrollTo(ROWS - 1);
        assertEquals(1, loadMores);

        // The list goes back to the middle first because a scroll to row 39 while already at row
        // 39 would not move it; this way the second stop at the end is real, and it still adds no
        // call.
        scrollTo(ROWS / 2);
        scrollTo(ROWS - 1);
        assertEquals("still loading the last page", 1, loadMores);

        controller.setLoadDataStatus(false); // the page arrived
        scrollTo(ROWS / 2);
        scrollTo(ROWS - 1);
        assertEquals(2, loadMores);
    }

    @Test
    public void pullToRefreshHoldsLoadMoreUntilTheRefreshEnds() {
        controller.onRefresh(); // SwipeRefreshLayout's pull
        assertEquals(1, refreshes);

        scrollTo(ROWS - 1);
        assertEquals("refresh in progress", 0, loadMores);

        controller.setLoadDataStatus(false); // the screens do this when the refresh is done
        // Same detour through row 20 as above, so that the list arrives at the last row again.
        scrollTo(ROWS / 2);
        scrollTo(ROWS - 1);
        assertEquals(1, loadMores);
        assertEquals(1, refreshes);
    }
}
