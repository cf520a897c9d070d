/*
 * Shows a baby's health record, namely blood type, genetic disease history and drug allergies, and
 * opens screens that edit each one. Every onResume posts the babyId from the launching Intent with
 * the stored user token, copies the three values into fields, writes them into the cached current
 * BabyInfo through SharePferenceUtil and then fills the views from that cache. onClick hands the
 * current values to the edit screens. The blood-type screen is started for a result, which
 * onActivityResult shows at once, while edits from the other two screens appear through the
 * refetch on the next resume.
 */
package com.pridavio.babybook.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.BabyInfoRequest;
import com.pridavio.babybook.net.BabyInfoResponse;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.BloodtypeListResponse;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.ImageLoaderHelper;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;

/*健康档案*/
public class HealthFileActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_baby_photo, iv_back;
    private TextView tv_nick, tv_years, txtshow_blood;
    private TextView gms_contents, yichuanbing_contents;
    private RelativeLayout layout_blood, layout_drug, layout_disease;
    /**
     * Read in onCreate through getExtras(), so the launching Intent must carry extras; a missing
     * key gives 0.
     */
    private int babyId;
    private String headimg;
    private UserInfo userInfo;
    /**
     * Latest values from the server, kept so onClick can pass them to the edit screens; each stays
     * null until the first successful response.
     */
    String bloodtype, geneticdisease, drug;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_file);
        userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
        iv_baby_photo = (ImageView) findViewById(R.id.iv_baby_photo);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_years = (TextView) findViewById(R.id.tv_years);
        iv_back.setOnClickListener(this);
        txtshow_blood =(TextView) findViewById(R.id.txtshow_blood);
        gms_contents =(TextView) findViewById(R.id.gms_contents);
        yichuanbing_contents =(TextView) findViewById(R.id.yichuanbing_contents);
        TextView top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("健康档案");
        babyId = getIntent().getExtras().getInt("babyId");
        layout_blood = (RelativeLayout) findViewById(R.id.layout_blood);
        layout_blood.setOnClickListener(this);

        layout_drug = (RelativeLayout) findViewById(R.id.layout_drug);
        layout_drug.setOnClickListener(this);

        layout_disease = (RelativeLayout) findViewById(R.id.layout_disease);
        layout_disease.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume is what makes edits made in the child screens visible once
        // they return.
        requestBabyInfoData();
    }
    private void requestBabyInfoData() {
        BabyInfoRequest babyInfoRequest = new BabyInfoRequest();
        babyInfoRequest.babyId = babyId;
        babyInfoRequest.token = userInfo.token;
        Log.d("test11","babyInfoRequest before "+babyInfoRequest.toString());
        HttpUtils.http4Post(babyInfoRequest, true, new Callback.CommonCallback<BaseResponseParams<BabyInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponseParams<BabyInfoResponse> result) {
                Log.d("test11","babyInfoRequest "+result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {

                    bloodtype = result.value.bloodtype;
                    geneticdisease = result.value.geneticdisease;
                    drug = result.value.drug;

                    // Reads the cached current baby, overwrites only the three health fields and
                    // saves it back, so nick, age, photo and the rest stay as they were cached.
                    BabyInfo babyInfo = SharePferenceUtil.get_mCurrentBabyInfo(HealthFileActivity.this);
                    babyInfo.drug = result.value.drug;
                    babyInfo.geneticdisease = result.value.geneticdisease;
                    babyInfo.bloodtype = result.value.bloodtype;
                    SharePferenceUtil.set_mCurrentBabyInfo(HealthFileActivity.this, babyInfo);

                    //血型
                    if (!TextUtils.isEmpty(bloodtype) && !bloodtype.equals("0")) {
                        txtshow_blood.setText("血型: " + bloodtype);
                    } else {
                        txtshow_blood.setText("血型:  " + "未知");
                    }
                    //遗传病史
                    if (!TextUtils.isEmpty(geneticdisease) && !geneticdisease.equals("0")) {
                        yichuanbing_contents.setText(geneticdisease);
                    } else {
                        yichuanbing_contents.setText("无");
                    }
                    //过敏
                    if (!TextUtils.isEmpty(drug) && !drug.equals("0")) {
                        gms_contents.setText(drug);
                    } else {
                        gms_contents.setText("无");
                    }

                    // The cache is read again after saving, so nick, age and photo come from the
                    // cached record, not from this response.
                    BabyInfo babyInfoTemp = SharePferenceUtil.get_mCurrentBabyInfo(HealthFileActivity.this);
                    String nick= babyInfoTemp.nick;
                    String age = babyInfoTemp.age;
                    tv_nick.setText(nick);
                    tv_years.setText("年龄：" + age);
                    headimg = babyInfoTemp.headimg;
                    // With isbaby 0 the fixed yunqi image is shown whether or not a photo URL
                    // exists; with 1 the URL is loaded as a circular image, or the default head
                    // image is used when the URL is empty. Any other isbaby value leaves the
                    // ImageView unchanged.
                    if (!TextUtils.isEmpty(headimg)) {
                        if (babyInfoTemp.isbaby == 0) {
                            Bitmap bitmap1 = BitmapFactory.decodeResource(HealthFileActivity.this.getResources(), R.mipmap.yunqi);
                            iv_baby_photo.setImageBitmap(bitmap1);
                        } else if (babyInfoTemp.isbaby == 1) {
                            ImageLoaderHelper.displaycircleImage(headimg, iv_baby_photo);
                        }
                    }else{
                        if (babyInfoTemp.isbaby == 0) {
                            Bitmap bitmap1 = BitmapFactory.decodeResource(HealthFileActivity.this.getResources(), R.mipmap.yunqi);
                            iv_baby_photo.setImageBitmap(bitmap1);
                        } else if (babyInfoTemp.isbaby == 1) {
                            Bitmap bitmap1 = BitmapFactory.decodeResource(HealthFileActivity.this.getResources(), R.mipmap.head_default);
                            iv_baby_photo.setImageBitmap(bitmap1);
                        }
                    }
                } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                    // A token-expired code opens the dialog from Utils_TokenNoAction; other codes
                    // and network errors leave the views as they are.
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(HealthFileActivity.this);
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
        Intent intent_blood, intent_drug, intent_disease;
        switch (v.getId()) {
            case R.id.layout_blood://血型
                intent_blood = new Intent(HealthFileActivity.this, BloodtypeListActivity.class);
                intent_blood.putExtra("bloodtype", bloodtype);
                // onActivityResult matches request code 100; the allergy and disease screens are
                // started without a result.
                startActivityForResult(intent_blood, 100);
                break;
            case R.id.layout_drug://过敏药物
                intent_drug = new Intent(HealthFileActivity.this, DrugHistoryActivity.class);
                intent_drug.putExtra("drug", drug);
                startActivity(intent_drug);
                break;
            case R.id.layout_disease://遗传病史
                intent_disease = new Intent(HealthFileActivity.this, DiseaseHistoryActivity.class);
                intent_disease.putExtra("geneticdisease", geneticdisease);
                startActivity(intent_disease);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Android delivers this result before onResume, so the text set here is replaced once
            // the refetch started in onResume gets its response.
            case 100:
                if (data!=null)
                {
                    // The child screen returns the chosen blood type as a JSON string; it is
                    // parsed with Gson and only its name is shown.
                    String blood_gson_str = data.getStringExtra("blood_gson_str");
                    Gson gson = new Gson();
                    BloodtypeListResponse bloodtypeListResponse=gson.fromJson(blood_gson_str,BloodtypeListResponse.class);
                    txtshow_blood.setText("血型：  "+bloodtypeListResponse.name);
                }
                break;
            default:
                break;
        }


    }
}
