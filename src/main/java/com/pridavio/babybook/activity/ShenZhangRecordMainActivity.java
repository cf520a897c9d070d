/*
 * Hosts the growth-record screen: three tabs, a timeline, a height curve and a weight curve, in a
 * pager set to no-scroll mode with a tab strip attached to it. The baby id and birthday arrive as
 * intent extras; the id goes into each tab's fragment, and both are forwarded to the add screen.
 * The Add button first fetches page 1 of the baby's growth records and then opens
 * AddStatureAndWeiActivity, passing the first returned record when there is one. Swipe-back is
 * tied to the selected tab through the page-change callbacks.
 */
package com.pridavio.babybook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.fragment.ShenGaoFragment;
import com.pridavio.babybook.fragment.TimeZhouFragment;
import com.pridavio.babybook.net.ArticleType;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.GrowthRecordListRequest;
import com.pridavio.babybook.net.GrowthRecordListResponse;
import com.pridavio.babybook.net.StatureAndWeightListResponse;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;
import com.pridavio.babybook.view.NoScrollViewPager;
import com.pridavio.babybook.view.PagerSlidingTabStrip;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class ShenZhangRecordMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Tab titles; their count of three sets the adapter's page count and matches the 3 given to
     * setCustomLayoutParams.
     */
    public static final String[] roles = {"时间轴", "身高曲线", "体重曲线"};
    /**
     * Overwritten by getItem each time a page is built and returned from there, so it holds the
     * most recently created fragment.
     */
    Fragment fragment;
    private PagerSlidingTabStrip mAllkidsPagerIndicator;
    private NoScrollViewPager mViewPager;
    private List<ArticleType.Article> resultData = new ArrayList<>();
    private ViewPagerAdapter mViewPagerAdapter;
    private TextView tv_top_right = null;
    private int babyId;
    private String birthday;
    private List<StatureAndWeightListResponse> list;
    private GrowthRecordListResponse firstGrowRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_type);
        mAllkidsPagerIndicator = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        mViewPager = (NoScrollViewPager) findViewById(R.id.pager);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setNoScroll(true);
        TextView tv_title = (TextView) findViewById(R.id.top_title);
        // Without extras babyId stays 0 and birthday stays null, and those defaults flow into the
        // fragments and the add screen unchanged.
        if (getIntent().getExtras() != null) {
            babyId = getIntent().getExtras().getInt("babyId");
            birthday = getIntent().getExtras().getString("birthday");
        }
        tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setVisibility(View.VISIBLE);
        tv_top_right.setOnClickListener(this);
        tv_top_right.setText("添加");
        tv_title.setText("生长记录");
        initIndicator();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_right:
                ShenGao_Request();
                break;
        }
    }

    private void initIndicator() {
        // Runs after the adapter is set on the pager in onCreate; the strip takes the page-change
        // callbacks and forwards them to this activity's onPageSelected.
        mAllkidsPagerIndicator.setCustomLayoutParams(3);
        mAllkidsPagerIndicator.setViewPager(mViewPager);
        mAllkidsPagerIndicator.setOnPageChangeListener(this);
    }

    /**
     * getItem builds a fresh fragment for positions 0 to 2, each carrying the baby id under the
     * key babyId.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return roles.length;
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                fragment = TimeZhouFragment.newInstance();
                //将宝宝的ID传递给片段
                Bundle bundle = new Bundle();
                // The int id is stored with putLong, so the fragment has to read it back with
                // getLong; getInt on this key would return its default instead.
                bundle.putLong("babyId", babyId);
                fragment.setArguments(bundle);
            } else if (i == 1) {
                fragment = ShenGaoFragment.newInstance();
                //将宝宝的ID传递给片段
                Bundle bundle = new Bundle();
                bundle.putLong("babyId", babyId);
                fragment.setArguments(bundle);
            } else if (i == 2) {
                fragment = WeightFragment.newInstance();
                //将宝宝的ID传递给片段
                Bundle bundle = new Bundle();
                bundle.putLong("babyId", babyId);
                fragment.setArguments(bundle);
            }
            // Only positions 0 to 2 reach here because getCount returns roles.length.
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return roles[i];
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipe-back is enabled only while the first tab, the timeline, is selected; either curve
        // tab turns it off.
        setSwipeBackEnable(position == 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Sends the request with page "1" for this baby. On the success code a non-empty list makes
     * its first record the base for the add screen, sent as a Serializable under
     * intent_Serializable with the nofirst marker, while a null or empty list opens the same
     * screen with only babyId and birthday. A token-expired code shows the token dialog and any
     * other code toasts the server message; errors and cancellations do nothing, so a failed
     * request leaves the user here with no message.
     */
    private void ShenGao_Request() {
        GrowthRecordListRequest growthRecordListRequest = new GrowthRecordListRequest();
        growthRecordListRequest.babyId = babyId;
        growthRecordListRequest.page = "1";
        HttpUtils.http4Post(growthRecordListRequest, true, new Callback.CommonCallback<BaseResponseParams<List<GrowthRecordListResponse>>>() {
            @Override
            public void onSuccess(BaseResponseParams<List<GrowthRecordListResponse>> result) {
                Log.d("test11", "growthRecordListRequest " + result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {
                    List<GrowthRecordListResponse> list = result.value;
                    if (list != null && list.size() > 0) {
                        // Kept in a field as well as being sent with the intent.
                        firstGrowRecord = list.get(0);
                        Intent intent = new Intent(ShenZhangRecordMainActivity.this, AddStatureAndWeiActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("intent_Serializable", firstGrowRecord);
                        intent.putExtra("nofirst", "nofirst");
                        intent.putExtras(bundle);
                        intent.putExtra("babyId", babyId);
                        intent.putExtra("birthday", birthday);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ShenZhangRecordMainActivity.this, AddStatureAndWeiActivity.class);
                        intent.putExtra("babyId", babyId);
                        intent.putExtra("birthday", birthday);
                        startActivity(intent);
                    }

                } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(ShenZhangRecordMainActivity.this);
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

            }
        });
    }

}
