/*
 * Lists system messages in a RecyclerView with pull-to-refresh and paging. One
 * LoadDataScrollController serves as both the list's scroll listener and the SwipeRefreshLayout's
 * refresh listener. It calls back into refresh and loadMore, which set page and call
 * request_SystemMessageRequest. Page 1 replaces the adapter's contents and later pages are
 * appended. An empty page clears has_loadMore, which stops further paging. When a request
 * finishes, the callback clears the refresh spinner, the controller's loading flag and any
 * load-more progress dialog.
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

import com.example.textureviewdemo.SystemMessageListAdapter;
import com.pridavio.babybook.R;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.SystemMessageRequest;
import com.pridavio.babybook.net.SystemMessageResponse;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;
import com.pridavio.babybook.view.DividerItemDecoration;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的消息（系统消息）
 */

public class MineMessageActivity extends BaseActivity implements View.OnClickListener
        ,LoadDataScrollController.OnRecycleRefreshListener {

    private Context mContext = null;
    private ImageView iv_back = null;
    private TextView top_title = null;
    private TextView tv_top_right = null;
    private RecyclerView rlVideoList = null;
    private SwipeRefreshLayout swipe_refresh = null;
    private LoadDataScrollController mController = null;

    private SystemMessageListAdapter systemMessageListAdapter = null;
    private ProgressDialog pd = null;

    /**
     * The last page requested: reset to 1 on every resume and refresh, and incremented only by
     * loadMore.
     */
    private int page = 1;
    /**
     * Whether the last response held any messages; when it is false, loadMore shows the all-loaded
     * toast instead of requesting.
     */
    private boolean has_loadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_jifenmingxi_listview);
        mContext = this;

        viewInited();
    }

    private void viewInited(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setVisibility(View.INVISIBLE);

        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("我的消息");

        rlVideoList = (RecyclerView) findViewById(R.id.listview);
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeColors(getResources().getColor(R.color.color_red));

        mController = new LoadDataScrollController(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlVideoList.setLayoutManager(layoutManager);
        rlVideoList.addItemDecoration(new DividerItemDecoration(getApplicationContext(), layoutManager.getOrientation()));
        rlVideoList.setItemAnimator(new DefaultItemAnimator());
        systemMessageListAdapter = new SystemMessageListAdapter(MineMessageActivity.this, new ArrayList<SystemMessageResponse>());
        rlVideoList.setAdapter(systemMessageListAdapter);
        // The same controller is both the scroll and the refresh listener, so pull-to-refresh and
        // load-more share its single loading flag.
        rlVideoList.addOnScrollListener(mController);
        swipe_refresh.setOnRefreshListener(mController);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 whenever the screen returns to the foreground, which discards any
        // pages loaded before.
        page = 1;
        request_SystemMessageRequest(page);
    }

    @Override
    public void refresh() {
        page = 1;
        request_SystemMessageRequest(page);
    }

    @Override
    public void loadMore() {
        // has_loadMore reflects only the last response: after page 3 returns items, reaching the
        // end requests page 4; once a page comes back empty, further scrolls only toast.
        if(has_loadMore){
            // A new progress dialog is created for each load; onFinished dismisses the one held in
            // pd.
            pd = new ProgressDialog(this);
            pd.setMessage("加载更多中...");
            pd.show();
            page++;
            request_SystemMessageRequest(page);
        }else{
            // The controller set its loading flag before calling here, so it is cleared at once or
            // no later load-more would fire.
            mController.setLoadDataStatus(false);
            ToastUtils.showToast("全部加载完成");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The page parameter shadows the field and is captured by the callback, so each response is
     * handled as the page it was requested for.
     */
    private void request_SystemMessageRequest(final int page){
        SystemMessageRequest systemMessageRequest = new SystemMessageRequest();
        systemMessageRequest.token = SharePferenceUtil.get_UserInfo_BABY(MineMessageActivity.this).token;
        systemMessageRequest.page = page;
        Log.d("test11","systemMessageRequest before"+systemMessageRequest.toString());
        HttpUtils.http4Post(systemMessageRequest, true, new Callback.CommonCallback<BaseResponseParams<List<SystemMessageResponse>>>() {
            @Override
            public void onSuccess(BaseResponseParams<List<SystemMessageResponse>> result) {
                Log.d("test11","systemMessageRequest "+result.toString());
                if ("1000".equals(result.code)) {
                    List<SystemMessageResponse> systemMessageResponses = result.value;
                    // A null or empty list counts as the end of the data.
                    has_loadMore = systemMessageResponses != null && systemMessageResponses.size() > 0;
                    if (page == 1) {
                        // On page 1 an empty result clears the adapter and hides the list, so a
                        // refresh that returns 0 items shows no stale messages.
                        systemMessageListAdapter.set(has_loadMore ? systemMessageResponses : new ArrayList<SystemMessageResponse>());
                        //没有数据时不显示列表
                        rlVideoList.setVisibility(has_loadMore ? View.VISIBLE : View.GONE);
                    } else if (has_loadMore) {
                        // Later pages are appended only when non-empty; an empty later page just
                        // shows the all-loaded toast.
                        systemMessageListAdapter.add(systemMessageResponses);
                    } else {
                        ToastUtils.showToast("全部加载完成");
                    }
                    systemMessageListAdapter.refresh();
                } else if ("0000".equals(result.code)) {
                    final Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(MineMessageActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();
                } else {
                    ToastUtils.showToast(result.msg);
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
                // Runs when the request ends, so the spinner, the controller flag and the progress
                // dialog are reset in one place for success and error alike.
                swipe_refresh.setRefreshing(false);
                mController.setLoadDataStatus(false);
                if (pd != null) {
                    pd.dismiss();
                }
            }
        });
    }
}
