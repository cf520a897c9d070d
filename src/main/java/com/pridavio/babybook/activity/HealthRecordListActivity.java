/*
 * Shows a baby's medical records as a paged list, with a header built from the baby's profile held
 * in shared preferences. Each resume refills the header and requests page 1 from the server, which
 * rebuilds the adapter. Scroll and swipe events come back from LoadDataScrollController through
 * refresh and loadMore. loadMore moves to the next page and appends its records to that same
 * adapter, gated by has_loadMore. Because the adapter and has_loadMore are set only when a page-1
 * response arrives with records, a first page must succeed before loading more can do anything.
 */
package com.pridavio.babybook.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.textureviewdemo.New_HealthRecordAdapter;
import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.MedicalRecordListRequest;
import com.pridavio.babybook.net.MedicalRecordsListResponse;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;
import com.pridavio.babybook.view.DividerItemDecoration;

import org.xutils.common.Callback;

import java.util.List;

/**
 * Acts as the callback target of LoadDataScrollController for pull-to-refresh and load-more, and
 * handles clicks on the back arrow, the top-right text and the header block.
 */
public class HealthRecordListActivity extends BaseActivity implements LoadDataScrollController.OnRecycleRefreshListener, View.OnClickListener {

    private UserInfo userInfo;

    private boolean isLoadingMore = false;
    private ImageView iv_back = null;
    /**
     * Current page number. requestMedicalData resets it to the page it is given, and loadMore adds
     * one before asking for the next page. For example, after resume loads page 1, the first
     * loadMore requests page 2 and the next requests page 3.
     */
    private int page = 1;

    private TextView txt_name_show = null;
    private TextView txt_jiankang_show = null;
    private TextView txt_years_show = null;
    private TextView txt_blood_show = null;
    private TextView txt_yaowuguomingshow = null;
    private TextView txt_nameyichuanbing_show = null;

    private LinearLayout head_layout = null;
    private RecyclerView rlMedicalRecordList = null;
    private SwipeRefreshLayout swipe_refresh = null;
    private New_HealthRecordAdapter new_healthRecordAdapter;
    private LoadDataScrollController mController = null;
    private String headimg;
    private LinearLayout layouy_nullshow = null;
    private ProgressDialog pd;

    /**
     * Holds only the latest response's list, replaced by every request; the accumulated rows live
     * in the adapter.
     */
    private List<MedicalRecordsListResponse> mMedicalRecords;

    /**
     * Read from the launching intent. It is sent with every list request and forwarded to the add
     * and file screens.
     */
    private int babyId;

    private Context mContext;

    /**
     * Set true by any non-empty page and false by an empty one. It decides whether loadMore
     * fetches or only shows the done toast.
     */
    private boolean has_loadMore = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_health_record_list);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        userInfo = SharePferenceUtil.get_UserInfo_BABY(this);

        //顶部bar
        TextView tv_title = (TextView) findViewById(R.id.top_title);
        tv_title.setText("医疗记录");

        TextView tv_save = (TextView) findViewById(R.id.tv_top_right);
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setText("保存");
        tv_save.setOnClickListener(this);

        layouy_nullshow = (LinearLayout) findViewById(R.id.layouy_nullshow);
        layouy_nullshow.setVisibility(View.GONE);

        // The launching intent must carry extras, or getExtras() returns null and this call
        // throws. A missing key yields Bundle's default of 0.
        babyId = getIntent().getExtras().getInt("babyId");
        Log.d("TAG==1", babyId + "");

        rlMedicalRecordList = (RecyclerView) findViewById(R.id.listview);
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeColors(getResources().getColor(R.color.color_red));
        rlMedicalRecordList.addItemDecoration(new DividerItemDecoration(getApplicationContext(), OrientationHelper.VERTICAL));
        // The same controller listens to list scrolling here and, once data arrives, to swipe
        // gestures, and it calls refresh or loadMore on this activity.
        mController = new LoadDataScrollController(this);
        rlMedicalRecordList.addOnScrollListener(mController);

        txt_name_show = (TextView) findViewById(R.id.txt_name_show);
        txt_jiankang_show = (TextView) findViewById(R.id.txt_jiankang_show);
        txt_years_show = (TextView) findViewById(R.id.txt_years_show);
        txt_blood_show = (TextView) findViewById(R.id.txt_blood_show);
        txt_yaowuguomingshow = (TextView) findViewById(R.id.txt_yaowuguomingshow);
        txt_nameyichuanbing_show = (TextView) findViewById(R.id.txt_nameyichuanbing_show);

        TextView top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("医疗记录");

        head_layout = (LinearLayout) findViewById(R.id.head_layout);
        head_layout.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //从SharePreference获取当前显示的宝贝的baby对象
        BabyInfo babyInfo = SharePferenceUtil.get_mCurrentBabyInfo(mContext);
        //把医疗记录和baby储存的个人信息，同时显示
        String nick = babyInfo.nick;//baby呢称
        String bloodtype = babyInfo.bloodtype;//baby血型
        String geneticdisease = babyInfo.geneticdisease;//baby遗传病史
        String drug = babyInfo.drug;//baby药物过敏史
        String age = babyInfo.age;//baby年龄

        txt_name_show.setText(nick);
        txt_years_show.setText("年龄：" + age);

        // Null, empty and "0" all mean no value and show the fallback text. For example, a
        // bloodtype of "0" gives the unknown label, not "0".
        if (bloodtype != null && !bloodtype.equals("") && !bloodtype.equals("0")) {
            txt_blood_show.setText("血型：" + bloodtype);
        } else {
            txt_blood_show.setText("血型：未知");

        }
        if (drug != null && !drug.equals("") && !drug.equals("0")) {
            txt_yaowuguomingshow.setText("药物过敏史：" + drug);
        } else {
            txt_yaowuguomingshow.setText("药物过敏史：无");

        }
        if (geneticdisease != null && !geneticdisease.equals("") && !geneticdisease.equals("0")) {
            txt_nameyichuanbing_show.setText("遗传病史：" + geneticdisease);
        } else {
            txt_nameyichuanbing_show.setText("遗传病史：无");
        }

        // Runs on every return to the screen, so the list restarts from page 1 and earlier
        // appended pages are dropped.
        requestMedicalData(1);
    }

    @Override
    public void refresh() {
        // Waits 2000 ms and then sends the page-1 request. The spinner stops right after the
        // request is sent, not when the response arrives.
        swipe_refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestMedicalData(1);
                swipe_refresh.setRefreshing(false);
                // Clears the controller's busy state so a later swipe or scroll can trigger again.
                mController.setLoadDataStatus(false);
            }
        }, 2000);
    }

    @Override
    public void loadMore() {

        if (has_loadMore) {
            // A new dialog is made for each load-more. requestMedicalData_More dismisses it in its
            // success path.
            pd = new ProgressDialog(this);
            pd.setMessage("加载更多中...");
            pd.show();
            // Incremented before the call, so the request already carries the next page number.
            page += 1;

            requestMedicalData_More(page);
        } else {

            ToastUtils.showToast("全部加载完成");
            // Without this reset the controller would stay busy and ignore further scroll
            // triggers.
            mController.setLoadDataStatus(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.iv_back:
                finish();

                break;
            // Opens the add screen with request code 1, which onActivityResult matches to reload.
            case R.id.tv_top_right:
                Log.d("babyId111",babyId + "");
                Intent intent = new Intent(this, AddHealthRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("babyId", babyId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            // Opens the profile file screen without waiting for a result; onResume refreshes the
            // header on return.
            case R.id.head_layout:
                Log.d("babyId222",babyId + "");
                Intent intent_layout = new Intent(this, HealthFileActivity.class);
                intent_layout.putExtra("babyId", babyId);
                startActivity(intent_layout);
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1, including a cancelled one, reloads page 1.
        switch (requestCode) {
            case 1:
                requestMedicalData(1);
                break;
        }
    }

    private void endRefresh() {
        swipe_refresh.setRefreshing(false);
    }


    private void requestMedicalData(int page) {
        // Writing the field means a page-1 call also resets paging, so the next loadMore asks for
        // page 2.
        this.page = page;

        MedicalRecordListRequest medicalRecordsListRequest = new MedicalRecordListRequest();

        medicalRecordsListRequest.babyId = babyId;
        medicalRecordsListRequest.page = page;

        HttpUtils.http4Post(medicalRecordsListRequest, true, new Callback.CommonCallback<BaseResponseParams<List<MedicalRecordsListResponse>>>() {

            @Override
            public void onSuccess(BaseResponseParams<List<MedicalRecordsListResponse>> result) {

                Log.d("test11", "medicalRecordsListRequest " + result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {

                    // The list kept here is handed to the new adapter as its starting data.
                    mMedicalRecords = result.value;

                    if (mMedicalRecords != null && mMedicalRecords.size() > 0) {

                        has_loadMore = true;
                        rlMedicalRecordList.setVisibility(View.VISIBLE);
                        // A fresh layout manager and adapter are installed on each non-empty first
                        // page, replacing the earlier rows rather than appending to them.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                        layoutManager.setOrientation(OrientationHelper.VERTICAL);
                        rlMedicalRecordList.setLayoutManager(layoutManager);
                        rlMedicalRecordList.setItemAnimator(new DefaultItemAnimator());

                        new_healthRecordAdapter = new New_HealthRecordAdapter(HealthRecordListActivity.this, mMedicalRecords, HealthRecordListActivity.this);
                        rlMedicalRecordList.setAdapter((new_healthRecordAdapter));
                        // The swipe listener is attached only after a non-empty page, so an empty
                        // first result leaves swipe refresh unwired.
                        swipe_refresh.setOnRefreshListener(mController);

                        layouy_nullshow.setVisibility(View.GONE);
                        swipe_refresh.setVisibility(View.VISIBLE);

                    } else {

                        // Empty or null result shows the placeholder and hides both the swipe
                        // layout and the list. It also clears has_loadMore, so scrolling only
                        // toasts.
                        layouy_nullshow.setVisibility(View.VISIBLE);
                        has_loadMore = false;
                        swipe_refresh.setVisibility(View.GONE);
                        rlMedicalRecordList.setVisibility(View.GONE);

                    }

                } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                    //code为"0000"，表示token过期，进入没有进行过操作的对话框
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(HealthRecordListActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();
                }
            }

            // Errors, cancellation and completion are not handled here, so a failed request leaves
            // the current views as they were.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 上拉加载更多
     */

    private void requestMedicalData_More(int page) {

        // Unlike requestMedicalData, this does not write the page field; loadMore has already
        // advanced it.
        MedicalRecordListRequest medicalRecordsListRequest = new MedicalRecordListRequest();

        medicalRecordsListRequest.babyId = babyId;
        medicalRecordsListRequest.page = page;

        HttpUtils.http4Post(medicalRecordsListRequest, true, new Callback.CommonCallback<BaseResponseParams<List<MedicalRecordsListResponse>>>() {

            @Override
            public void onSuccess(BaseResponseParams<List<MedicalRecordsListResponse>> result) {

                Log.d("test", "collectionListRequest" + result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {
                    mMedicalRecords = result.value;
                    // Records are appended through the adapter set up by requestMedicalData, and
                    // notifyDataSetChanged then redraws the list. An empty page stops further
                    // paging.
                    if (result.value != null && result.value.size() > 0) {

                        has_loadMore = true;
                        rlMedicalRecordList.setVisibility(View.VISIBLE);
                        new_healthRecordAdapter.add(mMedicalRecords);
                        new_healthRecordAdapter.notifyDataSetChanged();

                    } else {
                        has_loadMore = false;
                        ToastUtils.showToast("全部加载完成");
                    }

                    // Frees the controller for the next trigger and closes the dialog that
                    // loadMore opened.
                    mController.setLoadDataStatus(false);
                    pd.dismiss();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
