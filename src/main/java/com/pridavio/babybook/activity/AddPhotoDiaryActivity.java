/*
 * Lets the user write a diary entry of text plus photos and upload it. Photos picked in
 * PhotoSelectorActivity come back through onActivityResult. updatePhotoShow appends their paths to
 * the static BitmapConsole lists, and a background thread scales each one and saves a copy into
 * publish_drr. The thread posts to mHandler so the grid refreshes on the main thread. Saving, or
 * leaving with content, runs request(), which uploads publish_drr with the text; netHandle handles
 * the reply. finish() clears the shared BitmapConsole state so the next entry starts empty.
 */
package com.pridavio.babybook.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.constant.Temp;
import com.pridavio.babybook.entity.AnimationUtil;
import com.pridavio.babybook.net.AddDiaryRequest;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.photoselector.model.PhotoModel;
import com.pridavio.babybook.photoselector.ui.BitmapConsole;
import com.pridavio.babybook.photoselector.ui.PhotoSelectorActivity;
import com.pridavio.babybook.utils.CommonUtils;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.view.ContainsEmojiEditText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AddPhotoDiaryActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private PhotoPublishAdapter mAdapter;
	private GridView noScrollGridView;
	private UserInfo userInfo;
	private ContainsEmojiEditText et_text;
	private ArrayList<PhotoModel> photoSelected;
	private ImageView iv_back = null;
	private TextView tv_top_right, tv_top_title;
	private TextView mTextView = null;
	/**
	 * Limit in calculateLength units, where characters with codes 1 to 985 count as half a unit.
	 */
	private static final int MAX_COUNT = 1000;
	/**
	 * Every message just refreshes the grid, so background work can post here and the adapter is
	 * redrawn on the main thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			mAdapter.notifyDataSetChanged();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_photo_diary);

		userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
		et_text = (ContainsEmojiEditText) findViewById(R.id.et_text);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		et_text.addTextChangedListener(mTextWatcher);
		et_text.setSelection(et_text.length());

		mTextView = (TextView) findViewById(R.id.textView);
		setLeftCount();

		// The picker limit is a shared static, so it is set on each launch.
		BitmapConsole.MAX_NUM_PHOTO_SELECT = 9;
		noScrollGridView = (GridView) findViewById(R.id.noScrollgridview);
		noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new PhotoPublishAdapter(this);
		noScrollGridView.setAdapter(mAdapter);
		noScrollGridView.setOnItemClickListener(this);

		tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		tv_top_title = (TextView) findViewById(R.id.top_title);
		tv_top_right.setVisibility(View.VISIBLE);
		tv_top_right.setText("保存");
		tv_top_right.setOnClickListener(this);
		tv_top_title.setText("宝宝日记");

		// intent_type 1 opens the picker straight away; the default of 2 starts with text only.
		if (this.getIntent().getIntExtra("intent_type", 2) == 1) {
			CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the grid half a second after the screen returns, so it reflects changes made
		// to the shared BitmapConsole lists while it was hidden.
		mHandler.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * Each bitmap is recycled before the lists are cleared and the saved-copy directory is
	 * deleted; finish() calls this so no state leaks into the next entry.
	 */
	private void clearData() {
		for (int i = 0; i < BitmapConsole.bmp.size(); i++) {
			BitmapConsole.bmp.get(i).recycle();
		}
		BitmapConsole.bmp.clear();
		BitmapConsole.drr.clear();
		BitmapConsole.publish_drr.clear();
		BitmapConsole.deleteDir();
	}

	public void finish() {
		super.finish();
		clearData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			photoSelected = (ArrayList<PhotoModel>) data.getExtras().getSerializable("photos");
			if (photoSelected == null || photoSelected.isEmpty()) {
				return;
			}
			updatePhotoShow();
		}
	}

	private void updatePhotoShow() {
		if (photoSelected == null || photoSelected.isEmpty()) {
			return;
		}
		// max marks where the new batch starts, so the thread handles only the appended paths. For
		// example, with 2 old paths and 3 new ones, the thread processes indexes 2 to 4.
		BitmapConsole.max = BitmapConsole.drr.size();
		for (int i = 0; i < photoSelected.size(); i++) {
			BitmapConsole.drr.add(photoSelected.get(i).getOriginalPath());
		}
		new Thread(new Runnable() {
			public void run() {
				// The flag stays true while the thread runs, and onItemClick ignores taps until it
				// clears.
				Temp.handlePhoto = true;
				if (Temp.handlePhoto) {
					for (int i = BitmapConsole.max; i < BitmapConsole.drr.size(); i++) {
						Log.d("test", " new Thread(new Runnable() + i " + i);
						String path = BitmapConsole.drr.get(i);
						try {
							Bitmap bm = BitmapConsole.revitionImageSize(path);
							BitmapConsole.bmp.add(bm);
							// Takes the part between the last slash and the last dot, so
							// /a/b/IMG_1.jpg gives IMG_1. The path hash is added so files with the
							// same name in different folders don't overwrite each other.
							String picName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
							Log.d("System.out", "照片名字：" + picName);
							String savePath = BitmapConsole.saveBitmap(bm, "" + picName + path.hashCode());
							Log.d("System.out", "" + savePath);

							BitmapConsole.publish_drr.add(savePath);
							mHandler.sendEmptyMessage(0);

						} catch (IOException e) {
							// A failed path is dropped and i steps back, so the path that shifts
							// into slot i is not skipped.
							BitmapConsole.drr.remove(i);
							i--;
							mHandler.sendEmptyMessage(0);
							e.printStackTrace();

						}

					}
				}
				Temp.handlePhoto = false;

			};
		}).start();
	}

	/**
	 * While fewer than nine bitmaps exist, id 0 opens the picker and other ids are shifted down by
	 * one before preview. With 4 photos, id 3 previews position 2. At nine photos, ids pass to the
	 * preview unchanged.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d("test", "onItemClick pos " + id);
		if (!Temp.handlePhoto) {
			if (id == 0) {
				Log.d("test", "mAdapter.getcount() " + mAdapter.getCount());
				if (BitmapConsole.bmp.size() != BitmapConsole.MAX_NUM_PHOTO_SELECT) {
					CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0);
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("position", (int) id);
					CommonUtils.launchActivity(this, PhotoPublishPreviewActivity.class, bundle);
				}
			} else {
				if (BitmapConsole.bmp.size() != BitmapConsole.MAX_NUM_PHOTO_SELECT) {
					Bundle bundle = new Bundle();
					bundle.putInt("position", (int) --id);
					CommonUtils.launchActivity(this, PhotoPublishPreviewActivity.class, bundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("position", (int) id);
					CommonUtils.launchActivity(this, PhotoPublishPreviewActivity.class, bundle);
				}
			}
		}
	}

	/**
	 * 发布
	 * 
	 */
	private void request() {
		// typeId is 3 when saved photos exist, otherwise 0. The first photo is also added as a
		// body parameter, and the whole publish_drr list goes to multiUploadFile1, which reports
		// back through netHandle.
		AddDiaryRequest addDiaryRequest = new AddDiaryRequest();
		addDiaryRequest.babyId = userInfo.babyid;
		addDiaryRequest.counter = et_text.getText().toString();
		addDiaryRequest.token = userInfo.token;
		addDiaryRequest.typeId = BitmapConsole.publish_drr.size() != 0 ? 3 : 0;
		ArrayList<File> filelist = new ArrayList<File>();
		if (BitmapConsole.publish_drr.size() > 0) {
			addDiaryRequest.addBodyParameter("file", new File(BitmapConsole.publish_drr.get(0)), null);
		}
		showProgressDialog();
		HttpUtils.multiUploadFile1(BitmapConsole.publish_drr, addDiaryRequest, netHandle);
	}

	/**
	 * The entry counts as published only when the request succeeds and the parsed JSON code equals
	 * ServerCode.SUCCEED. It then goes home and finishes, which clears the photo state. Any other
	 * result keeps the screen open for a retry.
	 */
	private Handler netHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == HttpUtils.SUCC) {
				BaseResponseParams baseRes = new Gson().fromJson((String) msg.obj, BaseResponseParams.class);
				if (ServerCode.SUCCEED.equals(baseRes.code)) {
					ToastUtils.showToast("发布成功");
					disMissProgrerssDialog();
					Intent intent = new Intent(AddPhotoDiaryActivity.this, Home_MainActivity.class);

					startActivity(intent);
					finish();
				} else {
					ToastUtils.showToast("发布失败");
					disMissProgrerssDialog();
				}
			} else {
				ToastUtils.showToast("发布失败");
				disMissProgrerssDialog();
			}
		}
	};

	/**
	 * Yes uploads only when the text is non-blank, so photos alone are not sent from here; No
	 * leaves and discards the draft.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("是否保存?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				String et_text_str = et_text.getText().toString().trim();
				if (et_text_str.equals("") || et_text_str == null) {
				} else {
					request();
				}
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(AddPhotoDiaryActivity.this, Home_MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			iv_back.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
			String et_text_str_back = et_text.getText().toString().trim();
			// With no text and no saved photo there is nothing to lose, so the screen closes
			// without asking.
			if ((et_text_str_back == null || et_text_str_back.equals("")) && (BitmapConsole.publish_drr == null || BitmapConsole.publish_drr.size() <= 0)) {
				Intent intent = new Intent(this, Home_MainActivity.class);
				startActivity(intent);
				finish();
			} else {
				dialog();
			}
			break;
		case R.id.tv_top_right:
			tv_top_right.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
			String et_text_str = et_text.getText().toString().trim();
			// Saving is ignored only when the text is blank and there are no photos; either one
			// alone is enough to upload.
			if ((et_text_str == null || et_text_str.equals("")) && (BitmapConsole.publish_drr == null || BitmapConsole.publish_drr.size() <= 0)) {

			} else {
				request();
			}
			break;

		}
	}

	/**
	 * The watcher removes itself while trimming, so its own deletions don't call it again.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		private int editStart;
		private int editEnd;

		@Override
		public void afterTextChanged(Editable s) {
			editStart = et_text.getSelectionStart();
			editEnd = et_text.getSelectionEnd();

			et_text.removeTextChangedListener(mTextWatcher);

			// Deletes the character before the cursor, one at a time, until the text fits. A paste
			// that runs past the limit is cut back from the cursor end.
			while (calculateLength(s.toString()) > MAX_COUNT) {
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			et_text.setSelection(editStart);

			et_text.addTextChangedListener(mTextWatcher);

			setLeftCount();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

	};

	/**
	 * Characters with codes 1 to 985 count 0.5 and the rest count 1, and the total is rounded.
	 * "ab" plus one CJK character gives 0.5+0.5+1 = 2, and "abc" gives 1.5, which Math.round makes
	 * 2.
	 */
	private long calculateLength(CharSequence c) {
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 986) {
				len += 0.5;
			} else {
				len += 1;
			}
		}
		return Math.round(len);
	}

	private void setLeftCount() {

		// Shows how many units are left before the limit.
		mTextView.setText(String.valueOf((MAX_COUNT - getInputCount())));
	}

	private long getInputCount() {
		return calculateLength(et_text.getText().toString());
	}
}
