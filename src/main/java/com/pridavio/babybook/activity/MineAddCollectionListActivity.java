/*
 * Shows the user's collection list (request type 1) in a RecyclerView, with pull-to-refresh and
 * paged loading driven by LoadDataScrollController callbacks. Page 1 is fetched on every resume
 * and on refresh, which rebuilds the adapter from scratch. loadMore requests the next page and
 * appends it. The page, has_loadMore, the last response list and the adapter are shared between
 * these paths. The scroll and refresh listeners are attached only after the first non-empty
 * response.
 */
package com.pridavio.babybook.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.textureviewdemo.CollectionAdapter;
import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.CollectionListRequest;
import com.pridavio.babybook.net.CollectionResponse;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;
import com.pridavio.babybook.view.DividerItemDecoration;

import org.xutils.common.Callback;

import java.util.List;

public class MineAddCollectionListActivity extends BaseActivity implements View.OnClickListener, LoadDataScrollController.OnRecycleRefreshListener {

    private RecyclerView rlCollectionList = null;
    private SwipeRefreshLayout swipe_refresh = null;

    /**
     * Receives this activity as its listener and calls refresh()/loadMore(). Each load ends with
     * setLoadDataStatus(false).
     */
    private LoadDataScrollController mController = null;
    private Context mContext;

    private TextView top_title = null;
    private TextView tv_top_right = null;
    private ImageView iv_back = null;

    /**
     * Holds only the most recently received page, replaced by every response.
     */
    private List<CollectionResponse> collectionResponses;
    private CollectionAdapter collectionAdapter = null;

    /**
     * Current page: reset by CollectionList_Request and incremented by loadMore before each
     * request.
     */
    private int page = 1;
    /**
     * True after any non-empty page and false after an empty one; it decides whether loadMore
     * sends a request. If page 3 comes back empty, the next loadMore only shows the toast, and
     * page stays 3.
     */
    private boolean has_loadMore = false;
    /**
     * A new dialog is created for each loadMore call and dismissed in the load-more success
     * branch.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mineaddcollectionlist);
        mContext = this;
        viewInited();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads from page 1 and replaces the
        // adapter.
        CollectionList_Request(1);
    }


    private void viewInited() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setVisibility(View.INVISIBLE);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setOnClickListener(this);
        top_title.setText("我的收藏");
        rlCollectionList = (RecyclerView) findViewById(R.id.listview);
        rlCollectionList.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeColors(getResources().getColor(R.color.color_red));
        // Created here, but it is only attached to the list and the refresh layout in the
        // first-page success callback.
        mController = new LoadDataScrollController(this);

    }

    /* 下拉刷新 */
    @Override
    public void refresh() {
        // Waits 2000 ms, then requests page 1. The spinner is stopped right after the request
        // starts, not when its response arrives.
        swipe_refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                CollectionList_Request(1);
                swipe_refresh.setRefreshing(false);
                mController.setLoadDataStatus(false);
            }
        }, 2000);
    }
    /* 加载更多 */

    @Override
    public void loadMore() {
        if (has_loadMore) {
            pd = new ProgressDialog(this);
            pd.setMessage("加载更多中...");
            pd.show();
            // Incremented before the request: with page 1 shown, the first loadMore asks for page
            // 2.
            page++;
            CollectionList_Request_More(page);
        } else {
            ToastUtils.showToast("全部加载完成");
        }
    }


    /*我的收藏列表*/
    private void CollectionList_Request(int page) {
        // The parameter shadows the field, so this assignment resets the shared page that loadMore
        // continues from.
        this.page = page;
        CollectionListRequest collectionListRequest = new CollectionListRequest();
        collectionListRequest.page = page;
        // The token comes from the stored user info, which this code dereferences without a null
        // check.
        collectionListRequest.token = SharePferenceUtil.get_UserInfo_BABY(this).token;
        collectionListRequest.type = 1;
        HttpUtils.http4Post(collectionListRequest, true, new Callback.CommonCallback<BaseResponseParams<List<CollectionResponse>>>() {
            @Override
            public void onSuccess(BaseResponseParams<List<CollectionResponse>> result) {
                Log.d("test", "collectionListRequest" + result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {
                    collectionResponses = result.value;
                    // A non-empty first page gets a fresh layout manager and a fresh adapter each
                    // time, replacing whatever the list showed before.
                    if (collectionResponses != null && collectionResponses.size() > 0) {
                        has_loadMore = true;
                        rlCollectionList.setVisibility(View.VISIBLE);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rlCollectionList.setLayoutManager(layoutManager);
                        rlCollectionList.setItemAnimator(new DefaultItemAnimator());
                        collectionAdapter = new CollectionAdapter(MineAddCollectionListActivity.this, collectionResponses, MineAddCollectionListActivity.this);
                        rlCollectionList.setAdapter(collectionAdapter);
                        rlCollectionList.addOnScrollListener(mController);
                        swipe_refresh.setOnRefreshListener(mController);
                    } else {
                        // An empty first page hides the list; an adapter from an earlier load
                        // stays set.
                        has_loadMore = false;
                        rlCollectionList.setVisibility(View.GONE);
                    }

                    // the adapter only exists once a non-empty list has been loaded
                    if (collectionAdapter != null) {
                        collectionAdapter.refresh();
                    }
                    // Runs for both empty and non-empty success, stopping the spinner and
                    // resetting the controller status.
                    swipe_refresh.setRefreshing(false);
                    mController.setLoadDataStatus(false);
                } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(MineAddCollectionListActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();
                }


            }

            // Errors leave the list, the spinner and the controller status unchanged.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*我的收藏加载更多*/
    private void CollectionList_Request_More(int page) {
        CollectionListRequest collectionListRequest = new CollectionListRequest();
        collectionListRequest.page = page;
        collectionListRequest.token = SharePferenceUtil.get_UserInfo_BABY(this).token;
        collectionListRequest.type = 1;
        HttpUtils.http4Post(collectionListRequest, true, new Callback.CommonCallback<BaseResponseParams<List<CollectionResponse>>>() {
            @Override
            public void onSuccess(BaseResponseParams<List<CollectionResponse>> result) {
                Log.d("test", "collectionListRequest" + result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {
                    // Only this page is kept in the field; the adapter's add() is what accumulates
                    // pages.
                    collectionResponses = result.value;

                    if (result.value != null && result.value.size() > 0) {
                        has_loadMore = true;
                        rlCollectionList.setVisibility(View.VISIBLE);
                        // The adapter exists here because loadMore is only reachable through the
                        // controller, which is attached in the same branch that creates the
                        // adapter.
                        collectionAdapter.add(collectionResponses);
                        collectionAdapter.notifyDataSetChanged();
                    } else {
                        has_loadMore = false;
                        ToastUtils.showToast("全部加载完成");
                    }
                    mController.setLoadDataStatus(false);
                    // On the token code or on error, pd is not dismissed by this method.
                    pd.dismiss();
                } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(MineAddCollectionListActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // top_title also routes clicks here, but only iv_back has a case.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
