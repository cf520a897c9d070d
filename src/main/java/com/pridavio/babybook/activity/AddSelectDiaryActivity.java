/*
 * Menu for choosing the kind of diary entry, where each icon and its text label lead to the same
 * place. Text and picture both open AddPhotoDiaryActivity, with intent_type 2 or 1, and 1 makes
 * that screen open the photo picker at once. Video opens FFmpegRecorderActivity, and cancel
 * returns to Home_MainActivity. Every choice finishes this screen, so Back from the next screen
 * doesn't return to this menu.
 */
package com.pridavio.babybook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.qd.recorder.FFmpegRecorderActivity;

public class AddSelectDiaryActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView diary_text = null;
	private ImageView diary_pic = null;
	private ImageView diary_video = null;
	private ImageView cancel = null;
	private TextView textView_wenzi=null;
	private TextView textView_img=null;
	private TextView textView_video=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_diary);

		diary_pic = (ImageView) findViewById(R.id.diary_pic);
		diary_pic.setOnClickListener(this);

		diary_text = (ImageView) findViewById(R.id.diary_text);
		diary_text.setOnClickListener(this);

		diary_video = (ImageView) findViewById(R.id.diary_video);
		diary_video.setOnClickListener(this);

		cancel = (ImageView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);

		textView_wenzi = (TextView) findViewById(R.id.textView_wenzi);
		textView_img = (TextView) findViewById(R.id.textView_img);
		textView_video = (TextView) findViewById(R.id.textView_video);
		textView_wenzi.setOnClickListener(this);
		textView_img.setOnClickListener(this);
		textView_video.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.diary_text:
			Intent intent_text = new Intent(AddSelectDiaryActivity.this,
					AddPhotoDiaryActivity.class);
			// intent_type 2 keeps the compose screen from opening the picker.
			intent_text.putExtra("intent_type", 2);

			startActivity(intent_text);
			finish();
			break;
		case R.id.cancel:
			Intent intent = new Intent(AddSelectDiaryActivity.this,
					Home_MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.diary_pic:
			Intent intent_iamge = new Intent(AddSelectDiaryActivity.this,
					AddPhotoDiaryActivity.class);
			// intent_type 1 makes AddPhotoDiaryActivity launch the photo picker straight away.
			intent_iamge.putExtra("intent_type", 1);
			startActivity(intent_iamge);
			finish();
			break;
		case R.id.diary_video:
			startActivity(new Intent(this, FFmpegRecorderActivity.class));
			finish();
			break;
		case R.id.textView_wenzi:
			Intent intent_text_wenzi = new Intent(AddSelectDiaryActivity.this,
					AddPhotoDiaryActivity.class);
			intent_text_wenzi.putExtra("intent_type", 2);

			startActivity(intent_text_wenzi);
			finish();
			break;
		case R.id.textView_img:
			Intent intent_iamge_img = new Intent(AddSelectDiaryActivity.this,
					AddPhotoDiaryActivity.class);
			intent_iamge_img.putExtra("intent_type", 1);
			startActivity(intent_iamge_img);
			finish();
			break;
		case R.id.textView_video:
			startActivity(new Intent(this, FFmpegRecorderActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Back shows dialog 2 and consumes the key instead of closing the menu; other keys get the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(2);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
