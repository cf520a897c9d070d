/*
 * Shows the user's points, today's sign-in status and the consecutive sign-in count, fetched by a
 * chain of server requests started once from onCreate. Points are requested first, and only a
 * successful answer leads to the status request. The status request's onFinished then always
 * requests the recent sign-in info, whatever the status outcome. Each request sends the stored
 * token and writes its result into one of the text views. The top-right text opens the points
 * detail screen.
 */
package com.pridavio.babybook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.entity.AnimationUtil;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.GetSignListRequest;
import com.pridavio.babybook.net.SignInfoRequest;
import com.pridavio.babybook.net.SignInfoResponse;
import com.pridavio.babybook.net.SignStatusRequest;
import com.pridavio.babybook.net.UserIntegralInfoRequest;
import com.pridavio.babybook.net.UserIntegralInfoResponse;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;

public class MineJiFenActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back = null;
    private TextView top_title = null;
    private TextView tv_top_right = null;
    private TextView tv_jifen_counts = null;//积分数量
    private TextView tv_lookqiandao = null;//查看每日签到
    private TextView tv_showqiandao_yf = null;//已签到或未签到

    private TextView tv_qiandaocounts = null;//签到数量
    private TextView tv_qiandaoday = null;//天


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_mine_jifen_main);
        viewInited();
    }

    private void viewInited() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        top_title = (TextView) findViewById(R.id.top_title);
        tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setVisibility(View.VISIBLE);
        tv_top_right.setOnClickListener(this);
        tv_top_right.setText("明细");
        top_title.setText("我的积分");

        tv_jifen_counts = (TextView) findViewById(R.id.tv_jifen_counts);
        tv_lookqiandao = (TextView) findViewById(R.id.tv_lookqiandao);
        tv_showqiandao_yf = (TextView) findViewById(R.id.tv_showqiandao_yf);

        tv_qiandaocounts = (TextView) findViewById(R.id.tv_qiandaocounts);
        tv_qiandaoday = (TextView) findViewById(R.id.tv_qiandaoday);


        tv_lookqiandao.setOnClickListener(this);
        // The chain starts here, so the figures load once per creation and are not refreshed on
        // resume.
        request_UserIntegralInfo();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_lookqiandao:{
                tv_lookqiandao.startAnimation(new AnimationUtil(this).getAlphaAnimation(this,1));
            }
            break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_top_right:{
                // The fade animation and the start of the detail screen happen together; the
                // animation does not delay navigation.
                tv_top_right.startAnimation(new AnimationUtil(this).getAlphaAnimation(this,1));
                Intent intent=new Intent(MineJiFenActivity.this,JiFenMingXiActivity.class);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }



    /**
     * 获取用户积分情况
     */
    private void request_UserIntegralInfo() {
        UserIntegralInfoRequest userIntegralInfoRequest = new UserIntegralInfoRequest();
        userIntegralInfoRequest.token = SharePferenceUtil.get_UserInfo_BABY(MineJiFenActivity.this).token;
        // The value of the response is parsed as UserIntegralInfoResponse.
        HttpUtils.http4Post(userIntegralInfoRequest, true, new Callback.CommonCallback<BaseResponseParams<UserIntegralInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponseParams<UserIntegralInfoResponse> result) {
                Log.d("test11", "userIntegralInfoRequest " + result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {
                    tv_jifen_counts.setText(result.value.userintegral);
                    // The status request is sent only after points succeed; a failure code or a
                    // network error ends the chain here, leaving status and streak at their layout
                    // defaults.
                    request_SignStatusRequest();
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
     * 获取签到状态
     */
    private void request_SignStatusRequest() {
        SignStatusRequest signStatusRequest = new SignStatusRequest();
        signStatusRequest.token = SharePferenceUtil.get_UserInfo_BABY(MineJiFenActivity.this).token;
        // Uses the raw BaseResponseParams type, so value arrives as Object and is cast below.
        HttpUtils.http4Post(signStatusRequest, true, new Callback.CommonCallback<BaseResponseParams>() {
            @Override
            public void onSuccess(BaseResponseParams result) {
                Log.d("test11", "signStatusRequest " + result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {
                    // Expects the value to be a Boolean; true shows signed in, false shows not
                    // signed in.
                    boolean value = (Boolean) result.value;
                    if (value) {
                        tv_showqiandao_yf.setText("已签到");
                    } else {
                        tv_showqiandao_yf.setText("未签到");
                    }
                }else if(ServerCode.TOKEN_NOACTION.equals(result.code)){
                    Utils_TokenNoAction utils_tokenNoAction=new Utils_TokenNoAction(MineJiFenActivity.this);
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
                // xUtils calls onFinished after success, error or cancel alike, so the streak is
                // always fetched once the status request ends.
                request_SignInfoRequest();//最近签到
            }
        });
    }


    private void request_GetSignListRequest(){
        GetSignListRequest getSignListRequest = new GetSignListRequest();
        getSignListRequest.page=1;
        getSignListRequest.token=SharePferenceUtil.get_UserInfo_BABY(MineJiFenActivity.this).token;
        HttpUtils.http4Post(getSignListRequest, true, new Callback.CommonCallback<BaseResponseParams>() {
            @Override
            public void onSuccess(BaseResponseParams result) {
                Log.d("test11", "getSignListRequest " + result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {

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
                request_SignInfoRequest();
            }
        });
    }





    /**
     * 最近签到信息
     */
    private void request_SignInfoRequest() {
        SignInfoRequest signInfoRequest = new SignInfoRequest();
        signInfoRequest.token = SharePferenceUtil.get_UserInfo_BABY(MineJiFenActivity.this).token;
        // Logs the request object before it is sent.
        Log.d("test11", "signInfoRequest before" + signInfoRequest.toString());
        HttpUtils.http4Post(signInfoRequest, true, new Callback.CommonCallback<BaseResponseParams<SignInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponseParams<SignInfoResponse> result) {
                Log.d("test11", "signInfoRequest " + result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {
                    // continuitynum is the count of consecutive sign-in days, shown with the unit
                    // label that becomes visible only on success.
                    int continuitynum = result.value.continuitynum;
                    // Appending "" turns the int into a String, so setText takes text instead of
                    // treating the number as a resource id.
                    tv_qiandaocounts.setText(continuitynum+"");
                    tv_qiandaoday.setText("天");
                    tv_qiandaoday.setVisibility(View.VISIBLE);
                }else if(ServerCode.TOKEN_NOACTION.equals(result.code)){
                    Utils_TokenNoAction utils_tokenNoAction=new Utils_TokenNoAction(MineJiFenActivity.this);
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
