/*
 * Shows the signed-in user's head image, nickname and signature from the stored user info and lets
 * each be changed. refreshView rereads that stored info on every resume, so edits saved elsewhere
 * show up when the user returns. The head image row opens the photo picker and uploads the first
 * photo chosen. The nickname and signature rows open editing screens with the user as JSON and
 * show the text they return. A successful upload writes the new image URL into the stored user
 * info, caches the picked image locally and redraws.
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
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.ChangeHeadimgRequest;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.photoselector.model.PhotoModel;
import com.pridavio.babybook.photoselector.ui.PhotoSelectorActivity;
import com.pridavio.babybook.utils.CommonUtils;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.IMGFileUtil;
import com.pridavio.babybook.utils.ImageLoaderHelper;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 
 * 个人信息：头像、昵称、个性签名
 * 
 */
public class PersoneInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_back = null;
	private ImageView iv_user_photo = null;
	private TextView top_title = null;
	private TextView tv_nick = null;
	private TextView tv_signature = null;
	private RelativeLayout layout_headimg = null, layout_nick = null, layout_signature = null;
	/**
	 * Snapshot of the stored user info taken in refreshView; it is passed to the edit screens and
	 * supplies the upload's id and token.
	 */
	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_personeinfo_main);
		viewInited();
	}

	private void viewInited() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		top_title = (TextView) findViewById(R.id.top_title);
		iv_user_photo = (ImageView) findViewById(R.id.iv_user_photo);
		tv_nick = (TextView) findViewById(R.id.tv_nick);
		tv_signature = (TextView) findViewById(R.id.tv_signature);
		layout_headimg = (RelativeLayout) findViewById(R.id.layout_headimg);
		layout_nick = (RelativeLayout) findViewById(R.id.layout_nick);
		layout_signature = (RelativeLayout) findViewById(R.id.layout_signature);
		iv_back.setVisibility(View.VISIBLE);
		top_title.setText("个人信息");
		iv_back.setOnClickListener(this);
		layout_headimg.setOnClickListener(this);
		layout_nick.setOnClickListener(this);
		layout_signature.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshView();
	}

	private void refreshView() {
		// Rereads preferences on each call, replacing the userInfo snapshot.
		userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
		// An empty logo URL falls back to the default user image.
		if (!TextUtils.isEmpty(userInfo.logo)) {
			ImageLoaderHelper.displaycircleImage(userInfo.logo, iv_user_photo);
		} else {
			iv_user_photo.setImageResource(R.mipmap.default_user_img);
		}
		tv_nick.setText(userInfo.nick);
		tv_signature.setText(userInfo.signature);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			PersoneInfoActivity.this.finish();
			break;
		case R.id.layout_headimg:
			CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0);
			break;
		case R.id.layout_nick:
			// Both edit screens use request code 1; onActivityResult tells them apart by result
			// code, 2 for the nickname and 6 for the signature.
			Intent intent_nick = new Intent(PersoneInfoActivity.this, ChangeUserNameActivity.class);
			intent_nick.putExtra("tempOBJ", new Gson().toJson(userInfo));
			startActivityForResult(intent_nick, 1);
			break;
		case R.id.layout_signature:
			Intent intent_signature = new Intent(PersoneInfoActivity.this, ChangeSignatureActivity.class);
			intent_signature.putExtra("tempOBJ", new Gson().toJson(userInfo));
			startActivityForResult(intent_signature, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photo results are matched on request code 0 and RESULT_OK, while the text results below
		// match on result code only.
		if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			ArrayList<PhotoModel> photoSelected = (ArrayList<PhotoModel>) data.getExtras().getSerializable("photos");
			if (photoSelected != null && !photoSelected.isEmpty()) {
				ChangeHeadimg_Request(photoSelected.get(0).getOriginalPath());
			}
		} else if (resultCode == 2 && data != null) {// 昵称
			// Only the label changes here; refreshView on the next resume redraws from the stored
			// user info.
			tv_nick.setText(data.getStringExtra("nice"));
		} else if (resultCode == 6 && data != null) {// 个性签名
			tv_signature.setText(data.getStringExtra("signature"));
		}
	}

	/**
	 * 更换头像
	 */
	private void ChangeHeadimg_Request(final String path) {
		ChangeHeadimgRequest changeHeadimgRequest = new ChangeHeadimgRequest();
		// Sent as multipart so the File field is uploaded, with the id and token taken from the
		// userInfo snapshot.
		changeHeadimgRequest.setMultipart(true);
		changeHeadimgRequest.id = userInfo.id;
		changeHeadimgRequest.type = 2;// 1宝宝头像，2用户头像
		changeHeadimgRequest.headimg = new File(path);
		changeHeadimgRequest.token = userInfo.token;
		// The progress dialog opened here is closed in onFinished.
		showProgressDialog();

		HttpUtils.http4Post(changeHeadimgRequest, true, new CommonCallback<BaseResponseParams<String>>() {
			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.d("test", "changeHeadimgRequest  onError");
				// Network errors show an upload-failed toast.
				ToastUtils.showToast("上传失败");
			}

			@Override
			public void onFinished() {
				disMissProgrerssDialog();
			}

			@Override
			public void onSuccess(BaseResponseParams<String> result) {
				Log.d("test", "changeHeadimgRequest " + result.toString());
				if ("1000".equals(result.code)) {// 成功, value为头像地址
					ToastUtils.showToast(result.msg);
					// The stored user info is reread before saving, so only the logo changes in
					// what is written back.
					UserInfo userInfo1 = SharePferenceUtil.get_UserInfo_BABY(PersoneInfoActivity.this);
					userInfo1.logo = result.value;
					SharePferenceUtil.set_UserInfo_BABY(PersoneInfoActivity.this, userInfo1);
					// "我"页面的头像缓存换成新头像
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					// decodeFile returns null for an unreadable file; the local cache write is
					// then skipped, but the stored URL is still updated.
					if (bitmap != null) {
						try {
							IMGFileUtil.saveFile(bitmap, userInfo1.id + ".jpg");
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Rereads the info saved just above, so the new logo URL is displayed.
					refreshView();
				} else if ("0000".equals(result.code)) {
					Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(PersoneInfoActivity.this);
					utils_tokenNoAction.dialog_TokenNoAction();
				} else {
					ToastUtils.showToast(result.msg);// 提示语在msg
				}
			}
		});
	}
}
