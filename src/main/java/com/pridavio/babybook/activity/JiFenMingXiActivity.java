/*
 * Lists the user's points records from the server one page at a time in a RecyclerView. onResume
 * and pull-to-refresh load page 1 and rebuild the adapter, while LoadDataScrollController's
 * loadMore fetches the next page and appends it to that adapter. The fields page and has_loadMore
 * are shared between the two request methods and decide whether another page is asked for. Because
 * the controller is attached as scroll and refresh listener only after a non-empty first page,
 * refresh and loadMore cannot fire before the first successful load.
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

import com.example.textureviewdemo.UserIntegralListAdapter;
import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.entity.AnimationUtil;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.UserIntegralInfoResponse;
import com.pridavio.babybook.net.UserIntegralListRequest;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;
import com.pridavio.babybook.view.DividerItemDecoration;

import org.xutils.common.Callback;

import java.util.List;

/**
 * Description:积分明细
 */

public class JiFenMingXiActivity extends BaseActivity implements View.OnClickListener
        ,LoadDataScrollController.OnRecycleRefreshListener {

    /**
     * Views, the controller and the adapter are set in viewInited or after the first non-empty
     * response; request callbacks use them without null checks except for the adapter.
     */
    private Context mContext = null;
    private ImageView iv_back = null;
    private TextView top_title = null;
    private TextView tv_top_right = null;
    private RecyclerView rlIntegralList = null;
    private SwipeRefreshLayout swipe_refresh = null;
    private LoadDataScrollController mController = null;

    private UserIntegralListAdapter userIntegralListAdapter = null;
    private ProgressDialog pd = null;
    private List<UserIntegralInfoResponse>userIntegralInfoResponses = null;

    /**
     * 1-based number of the last page requested. Reset to 1 on every resume and refresh,
     * incremented only by loadMore.
     */
    private int page = 1;
    /**
     * True after any non-empty page and false after an empty one. For example, page 1 and 2 return
     * rows, page 3 returns none: page is 3, this turns false, and later loadMore calls only toast
     * until a reload sets it again.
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
        top_title.setOnClickListener(this);
        top_title.setText("积分明细");

        rlIntegralList = (RecyclerView) findViewById(R.id.listview);
        rlIntegralList.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeColors(getResources().getColor(R.color.color_red));

        mController = new LoadDataScrollController(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so returning to the screen discards
        // appended pages.
        page = 1;
        request_UserIntegralListRequest(1);
    }

    @Override
    public void refresh() {
        // Waits 2000 ms before reloading page 1. The spinner is stopped and the controller's
        // loading flag cleared right after the request is sent, not when it answers.
        swipe_refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                request_UserIntegralListRequest(1);
                swipe_refresh.setRefreshing(false);
                mController.setLoadDataStatus(false);
            }
        },2000);
    }

    @Override
    public void loadMore() {
        // The progress dialog is created here and dismissed only by the more-request's success
        // path. page is incremented before the request, so a failed request still advances it.
        if(has_loadMore){
            pd = new ProgressDialog(this);
            pd.setMessage("加载更多中...");
            pd.show();
            page++;
           request_UserIntegralListRequest_More(page);
        }else{
            ToastUtils.showToast("全部加载完成");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_top_right:
                tv_top_right.startAnimation(new AnimationUtil(this).getAlphaAnimation(this,1));
                break;
        }
    }
    /**
     * The parameter shadows the field; callers pass the field's value. Needs get_UserInfo_BABY to
     * return a stored user, since its token is read directly.
     */
    private void request_UserIntegralListRequest(int page){

        UserIntegralListRequest userIntegralListRequest = new UserIntegralListRequest();
        userIntegralListRequest.token = SharePferenceUtil.get_UserInfo_BABY(JiFenMingXiActivity.this).token;
        userIntegralListRequest.page = page;
        Log.d("test11","userIntegralListRequest before"+userIntegralListRequest.toString());
        HttpUtils.http4Post(userIntegralListRequest, true, new Callback.CommonCallback<BaseResponseParams<List<UserIntegralInfoResponse>>>() {
            @Override
            public void onSuccess(BaseResponseParams<List<UserIntegralInfoResponse>> result) {
                Log.d("test11","userIntegralListRequest "+result.toString());
                // Any code other than SUCCEED or TOKEN_NOACTION is ignored, as are errors and
                // cancellation in the empty callbacks below.
                if(ServerCode.SUCCEED.equals(result.code)) {
                    // A non-empty page builds a new layout manager and adapter over this list and
                    // registers mController for scrolling and refresh; an empty page hides the
                    // list instead.
                    userIntegralInfoResponses = result.value;
                    if(userIntegralInfoResponses!=null&&userIntegralInfoResponses.size()>0){
                        has_loadMore = true;
                        rlIntegralList.setVisibility(View.VISIBLE);
                        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rlIntegralList.setLayoutManager(layoutManager);
                        rlIntegralList.setItemAnimator(new DefaultItemAnimator());
                        userIntegralListAdapter = new UserIntegralListAdapter(JiFenMingXiActivity.this,userIntegralInfoResponses,JiFenMingXiActivity.this);
                        rlIntegralList.setAdapter(userIntegralListAdapter);
                        rlIntegralList.addOnScrollListener(mController);
                        swipe_refresh.setOnRefreshListener(mController);
                    }else{
                        //没有数据
                        has_loadMore = false;
                        rlIntegralList.setVisibility(View.GONE);
                    }
                    // The adapter is null only when no non-empty first page has arrived since the
                    // activity was created; otherwise the current adapter is refreshed.
                    if (userIntegralListAdapter != null) {
                        userIntegralListAdapter.refresh();
                    }
                    swipe_refresh.setRefreshing(false);
                    mController.setLoadDataStatus(false);
                } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                    final Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(JiFenMingXiActivity.this);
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
    /**
     * Same request as request_UserIntegralListRequest but appends the page to the existing adapter
     * instead of replacing it. It runs only from loadMore, after a first page has built the
     * adapter.
     */
    private void request_UserIntegralListRequest_More(int page){
        UserIntegralListRequest userIntegralListRequest = new UserIntegralListRequest();
        userIntegralListRequest.token = SharePferenceUtil.get_UserInfo_BABY(JiFenMingXiActivity.this).token;
        userIntegralListRequest.page = page;
        Log.d("test11","userIntegralListRequest before"+userIntegralListRequest.toString());
        HttpUtils.http4Post(userIntegralListRequest, true, new Callback.CommonCallback<BaseResponseParams<List<UserIntegralInfoResponse>>>() {
            @Override
            public void onSuccess(BaseResponseParams<List<UserIntegralInfoResponse>> result) {
                Log.d("test","userIntegralListRequest"+result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {
                    // The field now holds just this page, which is what is appended; earlier rows
                    // stay in the adapter.
                    userIntegralInfoResponses = result.value;
                    if (result.value!=null&&result.value.size()>0){
                        has_loadMore = true;
                        rlIntegralList.setVisibility(View.VISIBLE);
                        userIntegralListAdapter.add(userIntegralInfoResponses);
                        userIntegralListAdapter.notifyDataSetChanged();
                    }else {
                        has_loadMore = false;
                        //没有数据
                        ToastUtils.showToast("全部加载完成");
                    }
                    mController.setLoadDataStatus(false);
                    // pd was created in loadMore just before this request. When the code is
                    // TOKEN_NOACTION this line is not reached and the dialog stays open.
                    pd.dismiss();
                }else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                    final Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(JiFenMingXiActivity.this);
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
}
