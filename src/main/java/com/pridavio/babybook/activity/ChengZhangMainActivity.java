/*
 * Growth tab: shows the current baby, links to diary, growth records and vaccinations, and lets
 * the user switch baby. Each onResume reloads the stored user and, when it has a babyid above 0,
 * fetches that baby from the server, saves it as the current BabyInfo and draws it. Switching runs
 * three steps in order: fetch all babies, show them in a dialog, then tell the server the choice
 * and refetch its details. The other buttons read the stored current BabyInfo, so they act on
 * whatever was saved last.
 */
package com.pridavio.babybook.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.textureviewdemo.MyBabyListAdapter;
import com.pridavio.babybook.R;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.BabyInfoRequest;
import com.pridavio.babybook.net.BabyInfoResponse;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.GetAllBabyRequest;
import com.pridavio.babybook.net.SelectedBabyRequest;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.ImageLoaderHelper;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;

import java.util.List;

/*成长(首页第一个标签页): 当前宝宝、切换宝宝、写日记、生长记录、疫苗接种*/
public class ChengZhangMainActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_baby_photo;
    private TextView top_title, tv_nick, tv_years, tv_change_baby;
    private LinearLayout layout_diary, layout_growth, layout_vaccine;
    /**
     * Reloaded on every onResume; its token goes into each request and its babyid marks the
     * current baby in the switch dialog.
     */
    private UserInfo userInfo;
    /*距离预产期天数*/
    private int surplusDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chengzhang_main);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("成长");
        iv_baby_photo = (ImageView) findViewById(R.id.iv_baby_photo);
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_years = (TextView) findViewById(R.id.tv_years);
        tv_change_baby = (TextView) findViewById(R.id.tv_change_baby);
        tv_change_baby.setOnClickListener(this);
        layout_diary = (LinearLayout) findViewById(R.id.layout_diary);
        layout_diary.setOnClickListener(this);
        layout_growth = (LinearLayout) findViewById(R.id.layout_growth);
        layout_growth.setOnClickListener(this);
        layout_vaccine = (LinearLayout) findViewById(R.id.layout_vaccine);
        layout_vaccine.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading storage on every resume picks up a baby added in AddBabyActivity or switched
        // here.
        userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
        // A user with no baby yet (babyid 0 or less) gets no request, so the header keeps its
        // layout defaults.
        if (userInfo != null && userInfo.babyid > 0) {
            requestBabyInfoData(userInfo.babyid);
        }
    }

    /*标签页里的子页面弹对话框要用父页面*/
    private Activity getDialogOwner() {
        return getParent() != null ? getParent() : this;
    }

    //当前宝宝信息
    private void requestBabyInfoData(int babyId) {
        BabyInfoRequest babyInfoRequest = new BabyInfoRequest();
        babyInfoRequest.babyId = babyId;
        babyInfoRequest.token = userInfo.token;
        HttpUtils.http4Post(babyInfoRequest, true, new Callback.CommonCallback<BaseResponseParams<BabyInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponseParams<BabyInfoResponse> result) {
                Log.d("test11", "babyInfoRequest " + result.toString());
                // Only code "1000" updates the screen; "0000" opens Utils_TokenNoAction's dialog
                // and other codes show the server message. Errors and cancellations leave the
                // screen as it was.
                if ("1000".equals(result.code)) {
                    // Copies the response field by field into a BabyInfo, the type stored as the
                    // current baby and read back in onClick.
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
                    SharePferenceUtil.set_mCurrentBabyInfo(ChengZhangMainActivity.this, babyInfo);
                    // surplusDay must be set before showBabyInfo, which reads it for the pregnancy
                    // line.
                    surplusDay = result.value.surplusDay;
                    showBabyInfo(babyInfo);
                } else if ("0000".equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(ChengZhangMainActivity.this);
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

    private void showBabyInfo(BabyInfo babyInfo) {
        tv_nick.setText(babyInfo.nick);
        // isbaby 0 shows the days left to the due date and a fixed picture; any other value shows
        // the age and the head image, or the default head when headimg is empty.
        if (babyInfo.isbaby == 0) {//孕期
            tv_years.setText("距离预产期" + surplusDay + "天");
            // Decodes a full Bitmap from the resource each time the header is drawn.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.yunqi);
            iv_baby_photo.setImageBitmap(bitmap);
        } else {
            // Age is shown exactly as the server sends it.
            tv_years.setText("年龄：" + babyInfo.age);
            if (!TextUtils.isEmpty(babyInfo.headimg)) {
                ImageLoaderHelper.displaycircleImage(babyInfo.headimg, iv_baby_photo);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.head_default);
                iv_baby_photo.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Read at click time from storage, so it reflects the last save by this screen or
        // AddBabyActivity.
        BabyInfo babyInfo = SharePferenceUtil.get_mCurrentBabyInfo(this);
        switch (v.getId()) {
            case R.id.tv_change_baby://切换宝宝
                requestAllBaby();
                break;
            case R.id.layout_diary://写日记
                // Opens the diary picker with no extras, so it does not depend on the stored baby.
                startActivity(new Intent(this, AddSelectDiaryActivity.class));
                break;
            case R.id.layout_growth://生长记录
                if (babyInfo != null) {
                    // Growth records are refused only when both the stored user and this baby are
                    // in pregnancy mode (0); if either is not, the screen opens.
                    if (userInfo.isBaby == 0 && babyInfo.isbaby == 0) {
                        ToastUtils.showToast("孕期宝宝无生长记录信息");
                    } else {
                        // Both record screens receive the baby id and birthday from the stored
                        // BabyInfo.
                        Intent intent = new Intent(this, ShenZhangRecordMainActivity.class);
                        intent.putExtra("babyId", babyInfo.babyid);
                        intent.putExtra("birthday", babyInfo.birthday);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showToast("当前宝宝不存在");
                }
                break;
            case R.id.layout_vaccine://疫苗接种
                // Vaccinations open for any stored baby, pregnancy included.
                if (babyInfo != null) {
                    Intent intent_yimiao = new Intent(this, YMJZ_ListMainActivity.class);
                    intent_yimiao.putExtra("babyId", babyInfo.babyid);
                    intent_yimiao.putExtra("birthday", babyInfo.birthday);
                    startActivity(intent_yimiao);
                } else {
                    ToastUtils.showToast("当前宝宝不存在");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Step one of switching: a successful list reply opens the dialog; nothing is stored here.
     */
    private void requestAllBaby() {
        GetAllBabyRequest getAllBabyRequest = new GetAllBabyRequest();
        getAllBabyRequest.token = userInfo.token;
        HttpUtils.http4Post(getAllBabyRequest, true, new Callback.CommonCallback<BaseResponseParams<List<BabyInfo>>>() {
            @Override
            public void onSuccess(BaseResponseParams<List<BabyInfo>> result) {
                Log.d("test", "requestAllBaby " + result.toString());
                if ("1000".equals(result.code)) {
                    // An empty or missing list shows no dialog.
                    if (result.value != null && result.value.size() > 0) {
                        showBabyDialog(result.value);
                    }
                } else if ("0000".equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(ChengZhangMainActivity.this);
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

    /**
     * Step two: builds the choice dialog from the fetched list, marking the current baby by its
     * index.
     */
    private void showBabyDialog(final List<BabyInfo> babyInfos) {
        // -1 means the current baby is not in the list; if a babyid repeats, the last match wins.
        // Example: current babyid 7 in a list with ids 3, 7, 9 gives 1.
        int defaultoffset = -1;
        for (int i = 0; i < babyInfos.size(); i++) {
            if (babyInfos.get(i).babyid == userInfo.babyid) {
                defaultoffset = i;
            }
        }
        final MyBabyListAdapter adapter = new MyBabyListAdapter(this, babyInfos, defaultoffset);
        // Built on getDialogOwner so it can be shown from inside a tab.
        AlertDialog.Builder builder = new AlertDialog.Builder(getDialogOwner());
        builder.setTitle("切换宝宝");
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Tapping the row at adapter.selected sends nothing; any other row asks the server
                // to switch.
                if (which != adapter.selected) {
                    requestSelectedBaby(babyInfos.get(which));
                }
            }
        });
        builder.create().show();
    }

    /**
     * Step three: after the server accepts, the chosen BabyInfo from the list is saved as current
     * straight away, then requestBabyInfoData replaces it with the full record and redraws.
     */
    private void requestSelectedBaby(final BabyInfo babyInfo) {
        SelectedBabyRequest selectedBabyRequest = new SelectedBabyRequest();
        selectedBabyRequest.babyId = babyInfo.babyid;
        selectedBabyRequest.token = userInfo.token;
        HttpUtils.http4Post(selectedBabyRequest, true, new Callback.CommonCallback<BaseResponseParams<BabyInfo>>() {
            @Override
            public void onSuccess(BaseResponseParams<BabyInfo> result) {
                Log.d("test", "selectedBabyRequest " + result.toString());
                if ("1000".equals(result.code)) {
                    // The user record is saved before the refetch so a later onResume asks for the
                    // new baby.
                    userInfo.babyid = babyInfo.babyid;
                    userInfo.isBaby = babyInfo.isbaby;
                    SharePferenceUtil.set_UserInfo_BABY(ChengZhangMainActivity.this, userInfo);
                    SharePferenceUtil.set_mCurrentBabyInfo(ChengZhangMainActivity.this, babyInfo);
                    requestBabyInfoData(babyInfo.babyid);
                } else if ("0000".equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(ChengZhangMainActivity.this);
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
