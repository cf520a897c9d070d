/*
 * Shows the about screen with a fixed title and a back arrow that finishes the activity. It also
 * has two rows, and each plays a fade animation and opens ServiceClauseActivity or
 * CommunityGuiFanActivity.
 */
package com.pridavio.babybook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.entity.AnimationUtil;

public class AboutBabyBookActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_back = null;
	private TextView top_title = null;
	private RelativeLayout layout_servicecomm = null;
	private RelativeLayout layout_community = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutbabybook_mian);
		viewInited();
	}

	/**
	 * Must run after setContentView, because findViewById searches the inflated layout; every view
	 * given a listener here is handled by the switch in onClick.
	 */
	private void viewInited() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("关于宝贝书");

		layout_servicecomm = (RelativeLayout) findViewById(R.id.layout_servicecomm);
		layout_servicecomm.setOnClickListener(this);

		layout_community = (RelativeLayout) findViewById(R.id.layout_community);
		layout_community.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_servicecomm:
			// The fade starts on the tapped row and the next activity is launched straight away,
			// so the animation plays while the new screen opens.
			layout_servicecomm.startAnimation(new AnimationUtil(
					AboutBabyBookActivity.this).getAlphaAnimation(
					AboutBabyBookActivity.this, 1));
			Intent intent_servicecomm = new Intent(
					AboutBabyBookActivity.this, ServiceClauseActivity.class);
			startActivity(intent_servicecomm);

			break;

		case R.id.layout_community:
			layout_community.startAnimation(new AnimationUtil(
					AboutBabyBookActivity.this).getAlphaAnimation(
					AboutBabyBookActivity.this, 1));
			Intent intent_community = new Intent(AboutBabyBookActivity.this,
					CommunityGuiFanActivity.class);
			startActivity(intent_community);

			break;
		// Back arrow pops this screen and returns to whichever activity started it.
		case R.id.iv_back:
			finish();

			break;
		default:
			break;
		}
	}

}
