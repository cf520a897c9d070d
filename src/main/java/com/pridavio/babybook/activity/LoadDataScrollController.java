/*
 * Drives pull-to-refresh and load-more for a RecyclerView. As a scroll listener it records the
 * last visible adapter position after each scroll. When scrolling settles at the end of the list,
 * it calls the listener's loadMore. As a SwipeRefreshLayout listener it calls refresh. One
 * isLoadData flag, set before either callback, suppresses further load-more calls until the owner
 * clears it through setLoadDataStatus once its request ends.
 */
package com.pridavio.babybook.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.pridavio.babybook.entity.LayoutManagerType;

/**
 * RecyclerView的滑动监听与SwipeRefreshLayout的刷新监听：下拉刷新，滑到最后一条时加载更多
 */
public class LoadDataScrollController extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * 当前布局管理器的类型
     */
    private LayoutManagerType mLayoutManagerType;

    /**
     * 当前RecyclerView显示的最后一个条目
     */
    private int mLastVisibleItemPosition;

    /**
     * 瀑布流每列的最后一个条目
     */
    private int[] mLastPositions;

    /**
     * 是否正在加载数据，包括刷新和加载更多
     */
    private boolean isLoadData = false;

    /**
     * Receives the refresh and loadMore callbacks; when it is null neither callback fires and the
     * loading flag is left unchanged.
     */
    private OnRecycleRefreshListener mListener;

    public LoadDataScrollController(OnRecycleRefreshListener onRecycleRefreshListener) {
        this.mListener = onRecycleRefreshListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The layout manager type is detected on the first scroll and then cached, so a layout
        // manager swapped in later is still treated as the first type. GridLayoutManager must be
        // tested before LinearLayoutManager because it is a subclass of it.
        if (mLayoutManagerType == null) {
            if (layoutManager instanceof GridLayoutManager) {
                mLayoutManagerType = LayoutManagerType.GRID_LAYOUT;
            } else if (layoutManager instanceof LinearLayoutManager) {
                mLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                mLayoutManagerType = LayoutManagerType.STAGGERED_GRID_LAYOUT;
            } else {
                throw new RuntimeException("LayoutManager should be LinearLayoutManager, GridLayoutManager or StaggeredGridLayoutManager");
            }
        }

        switch (mLayoutManagerType) {
            case LINEAR_LAYOUT:
            case GRID_LAYOUT:
                // Grid shares the linear branch because GridLayoutManager extends
                // LinearLayoutManager; the result is RecyclerView.NO_POSITION (-1) when no item is
                // visible.
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID_LAYOUT:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // The per-span array is sized once from the span count on first use and reused on
                // every later scroll.
                if (mLastPositions == null) {
                    mLastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                // Each span reports its own last visible position and the largest is kept, e.g.
                // spans reporting {7, 9} give 9.
                staggeredGridLayoutManager.findLastVisibleItemPositions(mLastPositions);
                mLastVisibleItemPosition = findMax(mLastPositions);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The end check uses the position cached by onScrolled. With 20 items, a cached position
        // of 19 meets totalCount - 1, so loadMore fires once the list goes idle. visibleCount > 0
        // keeps an empty list from triggering it.
        int visibleCount = layoutManager.getChildCount();
        int totalCount = layoutManager.getItemCount();
        // 停止滑动、已到最后一条、且没有正在加载时，加载更多
        if (visibleCount > 0
                && newState == RecyclerView.SCROLL_STATE_IDLE
                && mLastVisibleItemPosition >= totalCount - 1
                && !isLoadData) {
            if (mListener != null) {
                // The flag is set before loadMore is called, so another idle state at the end of
                // the list is ignored until the owner calls setLoadDataStatus(false).
                isLoadData = true;
                mListener.loadMore();
            }
        }
    }

    /**
     * Scans for the largest entry, starting from element 0, so it expects a non-empty array.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 设置是否正在加载数据（刷新或加载更多结束后设为false）
     */
    public void setLoadDataStatus(boolean isLoadData) {
        this.isLoadData = isLoadData;
    }

    @Override
    public void onRefresh() {
        if (mListener != null) {
            // Refresh also sets the loading flag, so no load-more starts while a refresh is in
            // flight; the owner must clear the flag when the refresh finishes.
            isLoadData = true;
            mListener.refresh();
        }
    }

    /**
     * Implemented by the screen that owns the list; each callback starts a request and must be
     * followed by setLoadDataStatus(false), or no later load-more will fire.
     */
    public interface OnRecycleRefreshListener {
        void refresh();

        void loadMore();
    }
}
