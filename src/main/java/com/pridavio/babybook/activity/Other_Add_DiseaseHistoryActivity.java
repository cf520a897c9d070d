/*
 * Lets the user type a custom genetic disease entry and save it to the server for the baby named
 * in the stored user info. onCreate reads the Str_Name and geneticdiseaseIds extras and shows
 * Str_Name above the input only when it is non-empty. The save button in the top bar trims the
 * input, refuses an empty entry with a toast, and otherwise sends the text together with the ids
 * and token through requestChange_geneticdiseaseData.
 */
package com.pridavio.babybook.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.ChangeGeneticdiseaseRequest;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;

public class Other_Add_DiseaseHistoryActivity  extends BaseActivity  implements View.OnClickListener {
    private LinearLayout layout_show = null;
    private TextView tv_title = null,tv_top_right = null;
    private ImageView iv_back = null;
    private UserInfo userInfo;
    /**
     * Holds the trimmed input, read again on every save tap.
     */
    private String other_content = "" ;
    private TextView tv_drug = null;
    private EditText et_drug = null;
    /**
     * Passed through unchanged from the launching intent into the request.
     */
    private String geneticdiseaseIds = "";
    private String Str_Name = "";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_disease_history);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView)findViewById(R.id.top_title);
        tv_top_right = (TextView)findViewById(R.id.tv_top_right);
        tv_top_right.setOnClickListener(this);
        tv_top_right.setVisibility(View.VISIBLE);
        tv_title.setText("自定义遗传病史");
        tv_top_right.setText("保存");
        layout_show = (LinearLayout)findViewById(R.id.layout_show);
        tv_drug = (TextView)findViewById(R.id.tv_drug);
        et_drug = (EditText)findViewById(R.id.et_drug);
        // getExtras() must be non-null, so this screen has to be started with an extras bundle; a
        // missing key simply yields null.
        Str_Name = getIntent().getExtras().getString("Str_Name");
        geneticdiseaseIds = getIntent().getExtras().getString("geneticdiseaseIds");
        // A null or empty Str_Name hides the whole layout_show block.
        if(!TextUtils.isEmpty(Str_Name)) {
            tv_drug.setText(Str_Name);
            layout_show.setVisibility(View.VISIBLE);
        } else {
            layout_show.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_top_right:
                // Because of the trim, input made only of spaces counts as empty.
                other_content = et_drug.getText().toString().trim();
                if(!TextUtils.isEmpty(other_content)) {
                    requestChange_geneticdiseaseData(Str_Name,geneticdiseaseIds,other_content);
                } else {
                    ToastUtils.showToast("自定义遗传病内容不能为空");
                }
                break;
            default:
                break;
        }
    }
    /**
     * 向服务器提交自定义遗传病史
     */
    private void requestChange_geneticdiseaseData(String Str_Name, String geneticdiseaseIds,String other_content) {
        // babyId comes from the stored user info, not from the intent, so the entry is saved for
        // whichever baby that record names.
        userInfo = SharePferenceUtil.get_UserInfo_BABY(Other_Add_DiseaseHistoryActivity.this);
        final ChangeGeneticdiseaseRequest changeGeneticdiseaseRequest = new ChangeGeneticdiseaseRequest();
        changeGeneticdiseaseRequest.babyId = userInfo.babyid;
        // onClick already rejects empty text, so geneticdisease is set on every call made from
        // there.
        if(!TextUtils.isEmpty(other_content)) {
            changeGeneticdiseaseRequest.geneticdisease = other_content;
        }
        changeGeneticdiseaseRequest.geneticdiseaseIds = geneticdiseaseIds;
        changeGeneticdiseaseRequest.token = userInfo.token;

        Log.d("test11","DrugListResponse before" + changeGeneticdiseaseRequest.toString());

        HttpUtils.http4Post(changeGeneticdiseaseRequest, true, new Callback.CommonCallback<BaseResponseParams>() {

            // Success and any code other than expired-token both toast the server message and
            // close the screen; an expired token keeps it open behind the re-login dialog.
            @Override
            public void onSuccess(BaseResponseParams result) {
                Log.d("test11","DrugListResponse " + result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {
                    ToastUtils.showToast(result.msg);
                    SharePferenceUtil.get_mCurrentBabyInfo(Other_Add_DiseaseHistoryActivity.this);
                    Other_Add_DiseaseHistoryActivity.this.finish();
                } else if(ServerCode.TOKEN_NOACTION.equals(result.code)) {//token失效,弹出提示框
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(Other_Add_DiseaseHistoryActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();
                } else {
                    ToastUtils.showToast(result.msg);
                    Other_Add_DiseaseHistoryActivity.this.finish();
                }

            }

            // Network errors and cancellations show nothing, so the screen stays open with the
            // typed text for another try.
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
