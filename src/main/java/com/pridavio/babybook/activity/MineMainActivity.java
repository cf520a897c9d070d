/*
 * Shows the signed-in user's profile screen, with nickname, signature, avatar and points, plus
 * rows that open other screens. onCreate loads the stored user info, binds the views, starts JPush
 * and, once a registration ID exists, queues a tag built from the user id. mHandler and
 * mTagsCallback then hand that tag set to JPush and repeat the call after timeouts. Every onResume
 * reloads the stored user, refreshes the avatar through the handler field, which also writes the
 * downloaded image to a file, and requests the points total from the server. A quick second press
 * of Back closes the screen, and the activity is pushed on and popped from ActiivtyStack over its
 * life.
 */
package com.pridavio.babybook.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.entity.AnimationUtil;
import com.pridavio.babybook.jpushdemo.ExampleUtil;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.net.UserIntegralInfoRequest;
import com.pridavio.babybook.net.UserIntegralInfoResponse;
import com.pridavio.babybook.utils.ActiivtyStack;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.IMGFileUtil;
import com.pridavio.babybook.utils.NetworkBitmapUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public class MineMainActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView img_top_back = null, iv_settings = null, iv_user_photo = null;
    private RelativeLayout layout_glzh = null, layout_minebaby = null, layout_mine_collect = null, layout_mine_info = null,
            layout_mine_integral = null, layout_user_feedback = null;
    private LinearLayout layout_top_person = null;
    private TextView tv_nichen = null, tv_jifen = null, tv_contents = null;
    private String TAG = "MineMainActivity.class";
    private UserInfo userInfo;
    private TextView top_title, tv_top_right, btn_login;
    /**
     * Set true in onResume and false in onPause, so other code can read whether this screen is
     * currently shown; being static, it is shared by every instance.
     */
    public static boolean isForeground = false;
    /**
     * Message codes for mHandler; only MSG_SET_TAGS leads to a JPush call, while MSG_SET_ALIAS is
     * just logged.
     */
    private final static int MSG_SET_ALIAS = 1001;
    private final static int MSG_SET_TAGS = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with popActivity in onDestroy, so the stack holds this screen from creation until
        // destruction.
        ActiivtyStack.getScreenManager().pushActivity(this);
        setContentView(R.layout.layout_mine_main_view);
        // Must run before viewInited, which reads userInfo.nick to fill the nickname view.
        userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
        viewInited();
        // JPush is initialised before its registration ID is read below.
        init();
        //为用户打标签
        String rid = JPushInterface.getRegistrationID(getApplicationContext());

        // With an empty registration ID no tag is queued here; the tag is only sent when an ID is
        // already available at creation.
        if (!rid.isEmpty()) {
            setTag();
        }
    }

    /**
     * Builds the JPush tag set from the stored user id and hands it to mHandler as MSG_SET_TAGS.
     * The id is turned into a string and split on commas, and every piece must pass
     * ExampleUtil.isValidTagAndAlias; on the first invalid piece a toast is shown and nothing is
     * sent. The LinkedHashSet keeps the pieces in order and drops repeats, so an id of 12 yields
     * the set {"12"}.
     */
    private void setTag() {
        // 检查 tag 的有效性
        String tag = SharePferenceUtil.get_UserInfo_BABY(this).getId() +"";
        Log.d("tag==",tag+"tag");

        if (TextUtils.isEmpty(tag)) {
            Toast.makeText(this, R.string.error_tag_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // ","隔开的多个 转换成 Set
        String[] sArray = tag.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
                Toast.makeText(this, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            tagSet.add(sTagItme);
        }
        //调用JPush API设置Tag
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }
    /**
     * Must run before JPushInterface.getRegistrationID is called in onCreate.
     */
    private void init() {
        // 初始化 JPush
        JPushInterface.init(getApplicationContext());
    }
    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;

        // Reloaded on every resume, so user data saved to preferences while another screen was
        // open shows up when returning here.
        userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
        if (userInfo.logo != null && !userInfo.logo.equals("")) {
            Log.d("userInfo.logo",userInfo.logo);
            // The download finishes asynchronously; its result reaches the handler field, which
            // only acts on messages whose what is 1, sets the avatar and saves the bitmap.
            final NetworkBitmapUtils networkBitmapUtils = new NetworkBitmapUtils(this, handler);
            networkBitmapUtils.getNetUrlBitmap(userInfo.logo, 1);
        } else {
            // Without a logo URL the default user image is shown; each branch below sets that same
            // resource.
            UserInfo userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
            BabyInfo babyInfo = SharePferenceUtil.get_mCurrentBabyInfo(this);
            if (babyInfo != null) {
                if (userInfo.isBaby == 0 && babyInfo.isbaby == 0) {
                    iv_user_photo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.default_user_img));
                } else {
                    iv_user_photo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.default_user_img));
                }
            } else {
                iv_user_photo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.default_user_img));
            }

        }
        tv_nichen.setText(userInfo.nick);
        if (!TextUtils.isEmpty(userInfo.signature)) {
            tv_contents.setText(userInfo.signature);
        } else {
            // Placeholder text used when the user has no signature.
            tv_contents.setText("个人签名");
        }
        // Points are fetched again on every resume, not only once at creation.
        request_UserIntegralInfo();
    }

    /**
     * Looks up the views and routes their clicks to onClick; the back arrow is made invisible and
     * the title fixed. btn_zhuxiao is registered for clicks but hidden, and onClick has no case
     * for its id.
     */
    private void viewInited() {
        iv_user_photo = (ImageView) findViewById(R.id.iv_user_photo);
        img_top_back = (ImageView) findViewById(R.id.iv_back);
        img_top_back.setVisibility(View.INVISIBLE);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("我");

        Button btn_zhuxiao = (Button) findViewById(R.id.btn_zhuxiao);
        btn_zhuxiao.setOnClickListener(this);
        btn_zhuxiao.setVisibility(View.GONE);


        iv_settings = (ImageView) findViewById(R.id.iv_settings);
        iv_settings.setVisibility(View.VISIBLE);
        iv_settings.setOnClickListener(this);

        layout_glzh = (RelativeLayout) findViewById(R.id.layout_glzh);
        layout_glzh.setOnClickListener(this);

        layout_minebaby = (RelativeLayout) findViewById(R.id.layout_minebaby);
        layout_minebaby.setOnClickListener(this);

        layout_mine_collect = (RelativeLayout) findViewById(R.id.layout_mine_collect);
        layout_mine_collect.setOnClickListener(this);

        layout_mine_info = (RelativeLayout) findViewById(R.id.layout_mine_info);
        layout_mine_info.setOnClickListener(this);

        layout_mine_integral = (RelativeLayout) findViewById(R.id.layout_mine_integral);
        layout_mine_integral.setOnClickListener(this);

        layout_user_feedback = (RelativeLayout) findViewById(R.id.layout_user_feedback);
        layout_user_feedback.setOnClickListener(this);

        layout_top_person = (LinearLayout) findViewById(R.id.layout_top_person);
        layout_top_person.setOnClickListener(this);

        tv_nichen = (TextView) findViewById(R.id.tv_nichen);
        tv_nichen.setText(userInfo.nick);

        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        tv_contents = (TextView) findViewById(R.id.tv_contents);

    }

    /**
     * Posts the stored token to the points request and, on success, writes the prefix plus the
     * value into tv_jifen, so a userintegral of 35 shows as 积分：35. An expired-token code opens the
     * Utils_TokenNoAction dialog; errors and cancellations do nothing, so tv_jifen keeps whatever
     * it showed before.
     */
    private void request_UserIntegralInfo() {
        UserIntegralInfoRequest userIntegralInfoRequest = new UserIntegralInfoRequest();
        userIntegralInfoRequest.token = SharePferenceUtil.get_UserInfo_BABY(MineMainActivity.this).token;
        HttpUtils.http4Post(userIntegralInfoRequest, true, new Callback.CommonCallback<BaseResponseParams<UserIntegralInfoResponse>>() {

            @Override
            public void onSuccess(BaseResponseParams<UserIntegralInfoResponse> result) {
                Log.d("test11", "userIntegralInfoRequest " + result.toString());
                if (ServerCode.SUCCEED.equals(result.code)) {
                    tv_jifen.setText("积分：" + result.value.userintegral);
                } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(MineMainActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();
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

    /**
     * Tells the user the login has expired and, on confirm, clears the stored password, username,
     * background picture, first-run flag, video flag, user info and current baby, then opens
     * LoginActivity and closes this screen.
     */
    protected void dialog_TokenNoAction() {//token失效,弹出提示框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("登录失效");
        builder.setMessage("登录失效，请重新登录");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SharePferenceUtil.setpassword(MineMainActivity.this, "");
                SharePferenceUtil.setusername(MineMainActivity.this, "");
                SharePferenceUtil.set_backgroundPicture(MineMainActivity.this, "");
                SharePferenceUtil.set_isFirst(MineMainActivity.this, false);
                SharePferenceUtil.set_VideoFlag(MineMainActivity.this, 0);
                SharePferenceUtil.set_UserInfo_BABY(MineMainActivity.this, null);
                SharePferenceUtil.set_mCurrentBabyInfo(MineMainActivity.this, null);
                Intent intent = new Intent(MineMainActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Created on the main thread, so its messages are handled there and may update views;
     * NetworkBitmapUtils delivers the downloaded avatar through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //网络加载头像
                    Bitmap bitmap = (Bitmap) msg.obj;
                    iv_user_photo.setImageBitmap(bitmap);
                    UserInfo userInfo = SharePferenceUtil.get_UserInfo_BABY(MineMainActivity.this);
                    try {
                        // The file is named after the user id, for example id 12 gives 12.jpg; a
                        // write failure is only printed and the avatar stays on screen.
                        IMGFileUtil.saveFile(bitmap, userInfo.id + ".jpg");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each row plays the same alpha animation before opening its screen; the layout_glzh row only
     * animates and opens nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_top_person:
                layout_top_person.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
                Intent intent_person = new Intent(MineMainActivity.this, PersoneInfoActivity.class);
                startActivity(intent_person);
                break;
            case R.id.layout_glzh:
                layout_glzh.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

                break;
            case R.id.layout_minebaby:
                layout_minebaby.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
                Intent intent = new Intent(MineMainActivity.this, MineBabyListActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_mine_collect:
                layout_mine_collect.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
                Intent intent_collect = new Intent(MineMainActivity.this, MineAddCollectionListActivity.class);
                startActivity(intent_collect);
                break;
            case R.id.layout_mine_info:
                layout_mine_info.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
                Intent intent_mine_info = new Intent(MineMainActivity.this, MineMessageActivity.class);
                startActivity(intent_mine_info);
                break;
            case R.id.layout_mine_integral:
                layout_mine_integral.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
                Intent intent_jifen = new Intent(MineMainActivity.this, MineJiFenActivity.class);
                startActivity(intent_jifen);
                break;
            case R.id.layout_user_feedback:
                layout_user_feedback.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
                Intent intent_feedback = new Intent(MineMainActivity.this, UserRebackActivity.class);
                startActivity(intent_feedback);
                break;
            case R.id.iv_settings:
                iv_settings.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
                Intent intent_settings = new Intent(MineMainActivity.this, SettingsMainActivity.class);
                startActivity(intent_settings);
            default:
                break;
        }
    }
    //极光推送设置标签的回调，超时后重试
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        // Code 0 logs success. Code 6002, which the log message treats as a timeout, re-queues the
        // same tags 60 000 ms (1000 × 60) later, but only while a network connection exists, so
        // retries keep repeating until a different code comes back. Any other code is logged as an
        // error and not retried.
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };

    //极光推送新建Handler
    private final Handler mHandler = new Handler(){
        // MSG_SET_TAGS passes the tag set carried in msg.obj to JPush with a null alias and
        // mTagsCallback, which may post this same message again; MSG_SET_ALIAS only logs.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    break;

                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
    /**
     * Time of the last Back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Example: presses at t and t+1000 ms close the screen when 1000 does not exceed
            // ToastUtils.TIME_LONG; otherwise the hint shows again and the timer restarts from the
            // second press.
            if ((System.currentTimeMillis() - mExitTime) > ToastUtils.TIME_LONG) {
                ToastUtils.showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();

            } else {
                finish();
            }
            // Back is consumed in both branches, so the default back handling never runs for it.
            return true;

        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActiivtyStack.getScreenManager().popActivity(this);
    }
}
