/*
 * Shows a health home screen that, on each resume, reads the stored user and current-baby records,
 * switches between a pregnancy layout and a born-baby layout, and fetches an article list for the
 * current baby's birthday. Taps on the tiles open other screens and pass the baby id and birthday
 * as extras. The health-record tile first posts a baby-info request, saves the returned record as
 * the current baby, and only then opens the record list. A server token-expired code opens the
 * Utils_TokenNoAction dialog instead of going on, and the back key must be pressed twice within a
 * time window to finish the screen.
 */
package com.pridavio.babybook.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.entity.AnimationUtil;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.BabyInfoRequest;
import com.pridavio.babybook.net.BabyInfoResponse;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.HomePagerInfoRequest;
import com.pridavio.babybook.net.HomePagerInfoResponse;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.ActiivtyStack;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.ImageLoaderHelper;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;

import java.util.List;

/**
 * Handles every tile click itself through onClick, so each clickable layout registered in
 * viewInited needs a matching case there to do anything.
 */
public class HealthMainActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView iv_back = null;
    private TextView top_title;

    private Context mContext;

    //健康记录
    private LinearLayout health_record = null;
    private LinearLayout growth_record = null;
    //疫苗接种
    private LinearLayout yimiaojiezhong_layout = null;
    private LinearLayout education = null;
    private LinearLayout education4 = null;

    private LinearLayout layout_mid = null;

    private LinearLayout layout_food = null;
    private LinearLayout layout_education = null;

    private UserInfo userInfo;

    private LinearLayout layout_Article = null;
    private LinearLayout layout_shipu = null;
    /**
     * Both flags are copied from a successful home-page response. Only ArticleShow changes the
     * layout: 0 hides the two tiles and 1 shows them.
     */
    public int recipesShow;
    public int ArticleShow;

    /**
     * Holds the type of the first article in the last non-empty response. Both the knowledge tile
     * and the recipe tile pass it on as the same extra, and it stays 0 until such a response
     * arrives.
     */
    public int Article_Type;

    private int selectnum = 0;

    /**
     * Replaced on each successful response. ArticleTopListAdapter and the row click listener read
     * this field when they are called, not a copy made when they were created.
     */
    private List<HomePagerInfoResponse.Article> ArticleList;
    private List<HomePagerInfoResponse.recipes> recipesList;

    private ListView ListView_top = null;
    private ListView ListView_top1 = null;

    private HomePagerInfoResponse.Article mArticle;
    private HomePagerInfoResponse.recipes mrecipes;
    private TextView tv_top_right;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the screen with ActiivtyStack. onDestroy pops it again so the stack does not
        // keep a finished activity.
        ActiivtyStack.getScreenManager().pushActivity(this);
        setContentView(R.layout.fragment_health);
        mContext = this;
        // Views must be bound here, before onResume runs, because onResume sets the visibility of
        // growth_record, layout_mid and education4 straight away.
        viewInited();
    }

    private void viewInited() {
        top_title = (TextView)findViewById(R.id.top_title);
        top_title.setText("健康");
        iv_back = (ImageView)findViewById(R.id.iv_back);
        // INVISIBLE hides the back arrow but keeps its space, so the title stays in the same
        // place.
        iv_back.setVisibility(View.INVISIBLE);

        ListView_top = (ListView)findViewById(R.id.ListView_top);
        ListView_top1 = (ListView)findViewById(R.id.ListView_top1);

        layout_food = (LinearLayout)findViewById(R.id.layout_food);

        layout_education = (LinearLayout)findViewById(R.id.layout_education);
        layout_food.setOnClickListener(this);
        // layout_food starts hidden. Its click has no case in onClick, so it falls to the default
        // branch.
        layout_food.setVisibility(View.GONE);
        layout_education.setOnClickListener(this);

        education = (LinearLayout)findViewById(R.id.education);
        education.setOnClickListener(this);

        education4 = (LinearLayout)findViewById(R.id.education4);
        education4.setOnClickListener(this);
        // These starting states are provisional; onResume sets the final visibility of education4,
        // layout_mid and growth_record from the stored records.
        education4.setVisibility(View.GONE);

        layout_mid = (LinearLayout)findViewById(R.id.layout_mid);
        layout_mid.setVisibility(View.VISIBLE);

        health_record = (LinearLayout)findViewById(R.id.health_record);
        health_record.setOnClickListener(this);

        //疫苗接种
        yimiaojiezhong_layout = (LinearLayout)findViewById(R.id.yimiaojiezhong_layout);
        yimiaojiezhong_layout.setOnClickListener(this);

        growth_record = (LinearLayout)findViewById(R.id.growth_record);
        growth_record.setOnClickListener(this);

        layout_Article = (LinearLayout)findViewById(R.id.layout_Article);
        layout_shipu = (LinearLayout)findViewById(R.id.layout_shipu);

        // The article and recipe tiles stay in their layout state until a response with
        // ArticleShow 0 hides them.
        layout_Article.setOnClickListener(this);
        layout_shipu.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Both records are read again on each resume, so a current baby saved by another flow,
        // such as requestBabyInfoData, takes effect when the user returns.
        userInfo = SharePferenceUtil.get_UserInfo_BABY(mContext);
        BabyInfo mCurrentBabyInfo = SharePferenceUtil.get_mCurrentBabyInfo(mContext);

        // The article request is sent only when a current baby is stored, because it needs that
        // baby's birthday.
        if(mCurrentBabyInfo!=null){
            requestHomePagerList();
        }

        if(mCurrentBabyInfo != null) {
            // Pregnancy mode needs both flags at 0. For example, isBaby 0 with isbaby 1 gives the
            // born-baby layout. Pregnancy mode hides growth records and the middle block and shows
            // education4 instead.
            if (userInfo.isBaby == 0 && mCurrentBabyInfo.isbaby == 0) {
                growth_record.setVisibility(View.GONE);
                layout_mid.setVisibility(View.GONE);
                education4.setVisibility(View.VISIBLE);
            } else {
                growth_record.setVisibility(View.VISIBLE);
                layout_mid.setVisibility(View.VISIBLE);
                education4.setVisibility(View.GONE);
            }
        }else{
            // With no current baby stored, the screen falls back to the same pregnancy-style
            // layout.
            growth_record.setVisibility(View.GONE);
            layout_mid.setVisibility(View.GONE);
            education4.setVisibility(View.VISIBLE);
        }
    }

    //获取首页文章列表
    private void requestHomePagerList() {
        BabyInfo mCurrentBabyInfo = SharePferenceUtil.get_mCurrentBabyInfo(mContext);
        Log.d("test","requestHomePagerList");
        // A request is only sent when the stored user has a positive babyid. Otherwise nothing is
        // sent, and the list and tiles keep whatever they last showed.
        if (userInfo.babyid > 0) {
            HomePagerInfoRequest homePagerInfoRequest = new HomePagerInfoRequest();
            homePagerInfoRequest.birthday = mCurrentBabyInfo.birthday;
            // The callback runs after the post completes. The empty onError, onCancelled and
            // onFinished methods mean a failed request changes nothing on screen and shows no
            // message.
            HttpUtils.http4Post(homePagerInfoRequest,  true, new Callback.CommonCallback<BaseResponseParams<HomePagerInfoResponse>>() {
                @Override
                public void onSuccess(BaseResponseParams<HomePagerInfoResponse> result) {
                    Log.d("test11", "requestHomePagerList " + result.toString());
                    if (ServerCode.SUCCEED.equals(result.code)) {
                        ArticleList = result.value.Article;
                        ArticleShow = result.value.ArticleShow;
                        recipesShow = result.value.recipesShow;

                        // An empty or null list leaves the adapter, the tile visibility and
                        // Article_Type exactly as they were before.
                        if(ArticleList != null && ArticleList.size()>0) {
                            Article_Type  = ArticleList.get(0).type;

                            // Any ArticleShow value other than 0 or 1 leaves the tiles' visibility
                            // unchanged.
                            if (ArticleShow == 0 ) {
                                layout_Article.setVisibility(View.INVISIBLE);
                                layout_shipu.setVisibility(View.INVISIBLE);
                            } else if (ArticleShow == 1) {
                                layout_Article.setVisibility(View.VISIBLE);
                                layout_shipu.setVisibility(View.VISIBLE);
                            }

                            // A new adapter is set on each successful response, so the ListView
                            // redraws from the new ArticleList.
                            ArticleTopListAdapter articleTopListAdapter = new ArticleTopListAdapter();
                            ListView_top.setAdapter(articleTopListAdapter);

                            // The tapped row's article id and title go to ArticleDetailActivity as
                            // the "id" and "title" extras. For example, tapping row 1 sends
                            // ArticleList.get(1).id.
                            ListView_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(mContext,ArticleDetailActivity.class);
                                    if (position == 0) {
                                        intent.putExtra("id", ArticleList.get(0).id);
                                        intent.putExtra("title", ArticleList.get(0).title);
                                    } else if (position == 1) {
                                        intent.putExtra("id", ArticleList.get(1).id);
                                        intent.putExtra("title", ArticleList.get(1).title);
                                    } else if (position == 2) {
                                        intent.putExtra("id", ArticleList.get(2).id);
                                        intent.putExtra("title", ArticleList.get(2).title);
                                    }
                                    startActivity(intent);
                                }
                            });
                        }
                    }else if(ServerCode.TOKEN_NOACTION.equals(result.code)){
                            Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(HealthMainActivity.this);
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

    //食谱列表
    private class RecipesListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return recipesList.size();
        }

        @Override
        public Object getItem(int position) {
            return recipesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HomePagerInfoResponse.recipes recipesListResponse = recipesList.get(position);
            if (convertView == null) {
                // Inflates a row only when there is no recycled view to reuse. The fields are
                // rebound on every call, so a reused row never shows stale data.
                convertView = getLayoutInflater().inflate(R.layout.list_item, null, false);
            }
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_head_photo);
            tv_title.setText(recipesListResponse.title);
            tv_content.setText(recipesListResponse.content);
            ImageLoaderHelper.diasplayImage(recipesListResponse.img, iv_pic);
            return convertView;
        }
    }

    //知识列表
    private class ArticleTopListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ArticleList.size();
        }

        @Override
        public Object getItem(int position) {
            return ArticleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HomePagerInfoResponse.Article ArticleListResponse = ArticleList.get(position);
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item, null, false);
            }
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_head_photo);
            tv_title.setText(ArticleListResponse.title);
            // Article rows show the introduction text where recipe rows show the content.
            tv_content.setText(ArticleListResponse.introduction);
            ImageLoaderHelper.diasplayImage(ArticleListResponse.img, iv_pic);
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.health_record://健康记录
                // The current baby is read again on every tap rather than cached. With no stored
                // baby, a toast appears and no request is sent.
                BabyInfo mCurrentBabyInfo = SharePferenceUtil.get_mCurrentBabyInfo(mContext);
                if(mCurrentBabyInfo != null) {
                    requestBabyInfoData(mCurrentBabyInfo);
                }else{
                    ToastUtils.showToast("当前宝宝不存在");
                }
                break;

            case R.id.growth_record://宝宝生长记录
                BabyInfo babyInfo = SharePferenceUtil.get_mCurrentBabyInfo(mContext);
                UserInfo userInfo = SharePferenceUtil.get_UserInfo_BABY(mContext);
                if(babyInfo!=null){
                    // Uses the same pregnancy test as onResume but with a freshly read user
                    // record. A pregnancy baby gets a toast, and any other baby opens the growth
                    // screen with babyId and birthday extras.
                    if(userInfo.isBaby == 0 && babyInfo.isbaby == 0){
                        ToastUtils.showToast("孕期宝宝无生长记录信息");
                    }else{
                        String birthday= babyInfo.birthday;
                        Intent intent = new Intent(mContext, ShenZhangRecordMainActivity.class);
                        intent.putExtra("babyId",babyInfo.babyid);
                        intent.putExtra("birthday",birthday);
                        startActivity(intent);
                    }
                }else{
                    ToastUtils.showToast("当前宝宝不存在");
                }
                break;

                //疫苗接种
            case R.id.yimiaojiezhong_layout:
                BabyInfo babyInfo1 = SharePferenceUtil.get_mCurrentBabyInfo(mContext);
                if(babyInfo1!=null){
                    Intent intent_yimiao = new Intent(mContext, YMJZ_ListMainActivity.class);
                    intent_yimiao.putExtra("babyId",babyInfo1.babyid);
                    intent_yimiao.putExtra("birthday",babyInfo1.birthday);
                    startActivity(intent_yimiao);
                }else{
                    ToastUtils.showToast("当前宝宝不存在");
                }

                break;

            // The pregnancy tile and the baby tile both open ArticleTypeActivity with no extras,
            // so they lead to the same screen.
            case R.id.education4://孕期
                Intent intent_ArticleType = new Intent(mContext,ArticleTypeActivity.class);
                startActivity(intent_ArticleType);
                break;

            case R.id.education://宝宝
                Intent intent1 = new Intent(mContext,ArticleTypeActivity.class);
                startActivity(intent1);
                break;

            case R.id.layout_Article://知识
                // The knowledge tile and the recipe tile both open EducationListActivity with the
                // same Article_Type extra. Only the tile that plays the fade animation differs.
                layout_Article.startAnimation(new AnimationUtil(mContext).getAlphaAnimation(mContext,1));
                Intent intent_Article = new Intent(mContext,EducationListActivity.class);
                intent_Article.putExtra("Article_Type",Article_Type);
                startActivity(intent_Article);
                break;
            case R.id.layout_shipu://食谱
                layout_shipu.startAnimation(new AnimationUtil(mContext).getAlphaAnimation(mContext,1));
                Intent intent_shipu = new Intent(mContext,EducationListActivity.class);
                intent_shipu.putExtra("Article_Type",Article_Type);
                startActivity(intent_shipu);
                break;
            default:
                break;
        }
    }

    //宝宝信息
    private void requestBabyInfoData(final BabyInfo mCurrentBabyInfo) {
        // The token comes from the userInfo field loaded in onResume, not from the baby record
        // that is passed in.
        BabyInfoRequest babyInfoRequest = new BabyInfoRequest();
        babyInfoRequest.babyId = mCurrentBabyInfo.babyid;
        babyInfoRequest.token = userInfo.token;
        Log.d("test11", "babyInfoRequest before " + babyInfoRequest.toString());
        HttpUtils.http4Post(babyInfoRequest, true, new Callback.CommonCallback<BaseResponseParams<BabyInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponseParams<BabyInfoResponse> result) {
                Log.d("test11", "babyInfoRequest " + result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {
                    Log.d("babyInfoRequest baybyid", result.value.babyid + "babyid");

                    // Copies the server's fields into a fresh BabyInfo. Any field not listed here
                    // keeps its default value in the saved record.
                    BabyInfo babyInfo = new BabyInfo();

                    babyInfo.nick = result.value.nick;
                    babyInfo.birthday = result.value.birthday;
                    babyInfo.bloodtype = result.value.bloodtype;
                    babyInfo.drug = result.value.drug;
                    babyInfo.geneticdisease = result.value.geneticdisease;
                    babyInfo.sex = result.value.sex;
                    babyInfo.headimg = result.value.headimg;
                    babyInfo.relations = result.value.relations;
                    babyInfo.constellation = result.value.constellation;

                    babyInfo.isbaby = result.value.isbaby;
                    babyInfo.id = result.value.id;


                    babyInfo.babyid = result.value.babyid;

                    babyInfo.stature = result.value.stature;
                    babyInfo.weight = result.value.weight;
                    babyInfo.age = result.value.age;
                    babyInfo.token = result.value.token;
                    // The record is saved as the current baby before the list screen starts, so
                    // the next onResume and later taps read the refreshed data.
                    SharePferenceUtil.set_mCurrentBabyInfo(mContext, babyInfo);

                        Intent intent = new Intent(mContext, HealthRecordListActivity.class);
                        intent.putExtra("babyId", result.value.babyid);
                        startActivity(intent);
                } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(HealthMainActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();

                } else {
                    ToastUtils.showToast(result.msg);
                }
            }

            // Network failures and cancellations are dropped silently, and the user stays on this
            // screen.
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

    //双击返回
    private long mExitTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is always consumed here: the method returns true without calling super.
        // Every other key is passed to the default handling.
        boolean value = true;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // For example, a press at time t shows the toast and stores t. A second press at t +
            // 500 ms finishes the screen if 500 is not greater than ToastUtils.TIME_LONG.
            if((System.currentTimeMillis()-mExitTime) > ToastUtils.TIME_LONG){
                ToastUtils.showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();

            } else {
                finish();
            }
        }else{
            value = super.onKeyDown(keyCode, event);
        }
        return value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pops the entry that onCreate pushed, keeping ActiivtyStack matched to the activities
        // that are still alive.
        ActiivtyStack.getScreenManager().popActivity(this);
    }
}
