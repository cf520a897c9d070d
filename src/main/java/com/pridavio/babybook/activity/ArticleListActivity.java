/*
 * Shows a paged, pull-to-refresh list of articles for one article type. The type is taken from a
 * JSON-encoded ArticleType.Article in the intent extras. Page 1 is requested on every resume and
 * every refresh, which rebuilds the adapter. LoadDataScrollController calls back refresh and
 * loadMore. loadMore fetches the next page and appends it, but only while the last response was
 * non-empty, as tracked by has_loadMore.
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

import com.example.textureviewdemo.ArticleListAdapter;
import com.google.gson.Gson;
import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.net.ArticleListRequest;
import com.pridavio.babybook.net.ArticleListResponse;
import com.pridavio.babybook.net.ArticleType;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;
import com.pridavio.babybook.view.DividerItemDecoration;

import org.xutils.common.Callback;

import java.util.List;

public class ArticleListActivity extends BaseActivity implements View.OnClickListener, LoadDataScrollController.OnRecycleRefreshListener {
    private RecyclerView rlArticleList = null;
    private SwipeRefreshLayout swipe_refresh = null;
    private Context mContext;
    private LoadDataScrollController mController = null;
    private TextView top_title = null;
    private TextView tv_top_right = null;
    private ImageView iv_back = null;
    private Bundle bundle = null;
    private ArticleType.Article article;
    /**
     * Type id taken from the extras; stays 0 when no extras are passed.
     */
    private int Article_Type;
    /**
     * Last page requested. It is reset to 1 by full reloads and incremented by loadMore.
     */
    private int page = 1;
    private ArticleListAdapter articleListAdapter;
    private List<ArticleListResponse> articleListResponseListrt;
    /**
     * True only after a non-empty page; it also guarantees the adapter exists before loadMore
     * appends to it.
     */
    private boolean has_loadMore = false;
    private ProgressDialog pd;
    private String typeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycle_list);

        mContext = this;
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extras carry the article type as a Gson string, plus an optional display name.
            String strgson = bundle.getString("strgson");
            typeName = bundle.getString("typeName");
            Gson gson = new Gson();
            article = gson.fromJson(strgson, ArticleType.Article.class);
            Article_Type = article.id;
        }
        viewInited();
        // Runs after viewInited so the passed type name replaces the default title set there.
        if (typeName != null) {
            top_title.setText(typeName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the first one after onCreate.
        requestArticleList_Data(Article_Type, 1);
    }

    private void viewInited() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setVisibility(View.INVISIBLE);

        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setOnClickListener(this);
        top_title.setText("育儿");

        rlArticleList = (RecyclerView) findViewById(R.id.listview);
        rlArticleList.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeColors(getResources().getColor(R.color.color_red));
        // The controller is only attached to the list and the swipe layout after the first
        // non-empty page arrives.
        mController = new LoadDataScrollController(this);
    }

    @Override
    public void refresh() {
        // Waits 1000 ms before starting the reload. The spinner and the controller status are
        // reset right after the request is sent, not when it returns.
        swipe_refresh.postDelayed(new Runnable() {

            @Override
            public void run() {
                requestArticleList_Data(Article_Type, 1);
                swipe_refresh.setRefreshing(false);
                mController.setLoadDataStatus(false);
            }
        }, 1000);
    }

    @Override
    public void loadMore() {
        // When the previous response was empty, the page is not advanced and a toast is shown
        // instead.
        if (has_loadMore) {
            pd = new ProgressDialog(this);
            pd.setMessage("加载更多中...");
            pd.show();

            // page is advanced before the request, so it stays advanced even if the server returns
            // no more items.
            page++;
            requestArticleList_Request_More(Article_Type, page);
        } else {
            ToastUtils.showToast("全部加载完成");
        }
    }

    private void requestArticleList_Data(int type, int page) {
        // Resetting page here makes a later loadMore continue from page 2.
        this.page = page;
        final ArticleListRequest articleListRequest = new ArticleListRequest();
        articleListRequest.typeId = type;
        articleListRequest.page = page;

        HttpUtils.http4Post(articleListRequest, true, new Callback.CommonCallback<BaseResponseParams<List<ArticleListResponse>>>() {
            @Override
            public void onSuccess(BaseResponseParams<List<ArticleListResponse>> result) {
                Log.d("test11", "articleListRequest" + result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {
                    // A non-empty result replaces the adapter with a new one built from this list
                    // alone, dropping pages loaded earlier.
                    articleListResponseListrt = result.value;
                    if (articleListResponseListrt != null && articleListResponseListrt.size() > 0) {
                        has_loadMore = true;
                        rlArticleList.setVisibility(View.VISIBLE);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rlArticleList.setLayoutManager(layoutManager);

                        rlArticleList.setItemAnimator(new DefaultItemAnimator());

                        articleListAdapter = new ArticleListAdapter(mContext, articleListResponseListrt, ArticleListActivity.this);
                        rlArticleList.setAdapter(articleListAdapter);
                        // Attached again on each non-empty reload, together with the refresh
                        // listener.
                        rlArticleList.addOnScrollListener(mController);
                        swipe_refresh.setOnRefreshListener(mController);
                    } else {
                        // An empty first page hides the list and turns off loading more.
                        has_loadMore = false;
                        rlArticleList.setVisibility(View.GONE);
                    }
                } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(ArticleListActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();
                }
                // the adapter only exists once a non-empty page has been loaded
                if (articleListAdapter != null) {
                    articleListAdapter.refresh();
                }
                // Runs for every response code, so the swipe spinner always stops once a reply
                // arrives.
                swipe_refresh.setRefreshing(false);
                mController.setLoadDataStatus(false);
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

    /**
     * Fetches one further page and appends it to the adapter built by requestArticleList_Data.
     */
    private void requestArticleList_Request_More(int type, int page) {
        final ArticleListRequest articleListRequest = new ArticleListRequest();
        articleListRequest.typeId = type;
        articleListRequest.page = page;

        HttpUtils.http4Post(articleListRequest, true, new Callback.CommonCallback<BaseResponseParams<List<ArticleListResponse>>>() {
            @Override
            public void onSuccess(BaseResponseParams<List<ArticleListResponse>> result) {
                Log.d("test", "collectionListRequest" + result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {
                    articleListResponseListrt = result.value;
                    if (result.value != null && result.value.size() > 0) {
                        has_loadMore = true;
                        rlArticleList.setVisibility(View.VISIBLE);
                        // Appends the new page to the adapter's data, then notifies it to redraw.
                        articleListAdapter.add(articleListResponseListrt);
                        articleListAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page marks the end, so later loadMore calls only show the
                        // toast.
                        has_loadMore = false;
                        ToastUtils.showToast("全部加载完成");
                    }
                    mController.setLoadDataStatus(false);
                    // The progress dialog created in loadMore is dismissed only on the success
                    // code.
                    pd.dismiss();
                } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(ArticleListActivity.this);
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
        switch (v.getId()) {
            // Only the back button is handled; the title also routes here but does nothing.
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
