/*
 * Lets the user write a text diary entry in an edit box capped at MAX_COUNT weighted units, with a
 * live counter of units left. Saving, from the top-right button or the confirm choice of the
 * back-arrow dialog, needs trimmed text that is not empty. It shows a progress dialog and posts
 * the entry as a multipart form on a background thread. The thread reports SUCC or FAILED to
 * netHandle, which updates a stored flag and dismisses the progress dialog. On success it then
 * opens Home_MainActivity.
 */
package com.pridavio.babybook.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.net.AddDiaryRequest;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.photoselector.ui.BitmapConsole;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.view.ContainsEmojiEditText;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AddDiaryWenZiActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView iv_back = null;
	private UserInfo userInfo;
	/**
	 * Message codes the upload thread sends to netHandle; any other code is ignored there.
	 */
	public static final int SUCC = 100;
	public static final int FAILED = 200;
	private TextView tv_top_title;
	private TextView tv_top_right;
	private ContainsEmojiEditText et_text;
	private TextView mTextView = null;
	/**
	 * Limit in calculateLength units: most Latin characters count half, so 1000 allows about 2000
	 * ASCII characters or 1000 CJK characters.
	 */
	private static final int MAX_COUNT = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_wenzi_diary);
		userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
		et_text = (ContainsEmojiEditText) findViewById(R.id.et_text);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		et_text.addTextChangedListener(mTextWatcher);
		et_text.setSelection(et_text.length());// 将光标移至文字末尾
		mTextView = (TextView) findViewById(R.id.textView);
		// Sets the counter before any typing; an empty box shows 1000.
		setLeftCount();
		tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		tv_top_title = (TextView) findViewById(R.id.top_title);
		tv_top_right.setVisibility(View.VISIBLE);
		tv_top_right.setText("保存");
		tv_top_right.setOnClickListener(this);
		tv_top_title.setText("宝宝日记");
	}

	/**
	 * Created on the main thread, so it uses the main looper and handleMessage runs on the UI
	 * thread even though the upload thread sends the messages.
	 */
	private Handler netHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCC:
				SharePferenceUtil.set_VideoFlag(AddDiaryWenZiActivity.this, 1);
				ToastUtils.showToast("发布成功");
				disMissProgrerssDialog();
				Intent intent = new Intent(AddDiaryWenZiActivity.this,
						Home_MainActivity.class);
				// On success the user goes to Home_MainActivity and this screen finishes; on
				// failure the user stays here with the text intact and can retry.
				startActivity(intent);
				finish();
				break;
			case FAILED:
				SharePferenceUtil.set_VideoFlag(AddDiaryWenZiActivity.this, 0);
				ToastUtils.showToast("发布失败");
				disMissProgrerssDialog();
				break;
			}
		}
	};
	private TextWatcher mTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;

		public void afterTextChanged(Editable s) {
			// Cursor positions are saved first because each deletion below moves the text before
			// the cursor.
			editStart = et_text.getSelectionStart();
			editEnd = et_text.getSelectionEnd();
			// 先去掉监听器，否则会出现栈溢出
			et_text.removeTextChangedListener(mTextWatcher);
			// 注意这里只能每次都对整个EditText的内容求长度，不能对删除的单个字符求长度
			// 因为是中英文混合，单个字符而言，calculateLength函数都会返回1
			while (calculateLength(s.toString()) > MAX_COUNT) {
				// Removes the character just before the cursor on each pass until the length fits.
				// Example: 1999 ASCII characters weigh 999.5, which rounds to 1000 and is allowed.
				// Typing one CJK character gives 1000.5, which rounds to 1001, so one pass deletes
				// it.
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			// Places the cursor where the last deletion happened, or back where it was if nothing
			// was cut.
			et_text.setSelection(editStart);
			// 恢复监听器
			et_text.addTextChangedListener(mTextWatcher);
			setLeftCount();
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	/**
	 * Fills the request from the stored baby id and token. With typeId 0 only the four text parts
	 * are sent, and the file list argument is not read.
	 */
	private void request() {
		AddDiaryRequest addDiaryRequest = new AddDiaryRequest();
		addDiaryRequest.babyId = userInfo.babyid;
		addDiaryRequest.counter = et_text.getText().toString();
		addDiaryRequest.token = userInfo.token;
		addDiaryRequest.typeId = 0;
		showProgressDialog();
		MultiUploadFile1(BitmapConsole.publish_drr, addDiaryRequest);
	}

	/**
	 * Network I/O runs on a new thread because Android rejects it on the main thread; results
	 * return only through netHandle messages.
	 */
	public void MultiUploadFile1(final List<String> filesPath,
			final AddDiaryRequest addDiaryRequest) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				HttpClient httpClient = null;
				try {
					httpClient = new DefaultHttpClient();
					String url = "http://www.diaryapp.example/babyapp/baby/addGrowthdiary.do?";
					HttpPost httpPost = new HttpPost(url);
					MultipartEntity builder = new MultipartEntity();
					StringBody stringBody1 = new StringBody(
							addDiaryRequest.counter, Charset.forName("UTF-8"));
					StringBody stringBody2 = new StringBody(addDiaryRequest.token,
							Charset.forName("UTF-8"));
					StringBody stringBody3 = new StringBody(""
							+ addDiaryRequest.babyId, Charset.forName("UTF-8"));
					StringBody stringBody4 = new StringBody(""
							+ addDiaryRequest.typeId, Charset.forName("UTF-8"));
					builder.addPart("counter", stringBody1);
					builder.addPart("token", stringBody2);
					builder.addPart("babyId", stringBody3);
					builder.addPart("typeId", stringBody4);

					FileBody file;

					// typeId 3 attaches every path in filesPath as a file part. typeId 4 adds a
					// video part from addDiaryRequest.video plus the same file parts. Any other
					// type sends text only.
					if (addDiaryRequest.typeId == 3) {
						for (String filepath : filesPath) {
							file = new FileBody(new File(filepath));
							builder.addPart("file", file);
						}
					} else if (addDiaryRequest.typeId == 4) {
						file = new FileBody(new File(addDiaryRequest.video));
						builder.addPart("video", file);
						for (String filepath : filesPath) {
							file = new FileBody(new File(filepath));
							builder.addPart("file", file);
						}
					}

					httpPost.setEntity(builder);
					HttpResponse response = httpClient.execute(httpPost);
					HttpEntity resEntity = response.getEntity();
					int resultCode = response.getStatusLine().getStatusCode();

					// Success needs HTTP 200 and a JSON body whose code equals ServerCode.SUCCEED.
					// A non-200 status, a different code, or any exception such as malformed JSON
					// leads to FAILED.
					if (resultCode == HttpStatus.SC_OK) {
						String data = EntityUtils.toString(resEntity);
						Log.d("test", "test " + data);
						Message msg = Message.obtain();
						msg.obj = data;
						msg.what = ServerCode.SUCCEED.equals(new Gson().fromJson(data, BaseResponseParams.class).code) ? SUCC : FAILED;
						netHandle.sendMessage(msg);
					} else {
						netHandle.sendEmptyMessage(FAILED);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = Message.obtain();
					msg.what = FAILED;
					netHandle.sendMessage(msg);
				} finally {
					// If creating the client threw, httpClient is still null, and the resulting
					// exception is swallowed here along with any shutdown error.
					try {
						httpClient.getConnectionManager().shutdown();
					} catch (Exception ignore) {

					}
				}
			}
		}).start();
	}

	/**
	 * Confirm saves only when the trimmed text is not empty; otherwise it just closes the dialog.
	 * Cancel discards the text and opens Home_MainActivity.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确认保存?");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						String et_text_str = et_text.getText().toString()
								.trim();
						if (!et_text_str.equals("") && et_text_str != null) {
							request();
						}
					}
				});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(AddDiaryWenZiActivity.this,
								Home_MainActivity.class);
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
			dialog();
			break;
		case R.id.tv_top_right:
			String et_text_str = et_text.getText().toString().trim();
			if (!et_text_str.equals("") && et_text_str != null) {
				request();
			}
			break;
		}
	}

	/**
	 * Weighs each UTF-16 unit: codes 1 to 985 count 0.5, and all others, including 0 and each half
	 * of a surrogate pair, count 1. The sum is rounded half up. Example: "ab中" is 0.5 + 0.5 + 1 =
	 * 2, and "abc" is 1.5, which rounds to 2.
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
		// Shows MAX_COUNT minus the weighted length of the current text, as computed by
		// calculateLength.
		mTextView.setText(String.valueOf((MAX_COUNT - getInputCount())));
	}

	private long getInputCount() {
		return calculateLength(et_text.getText().toString());
	}
}
