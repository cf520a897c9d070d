/*
 * Common base for the app's screens, built on a swipe-back activity. Each instance is pushed onto
 * ActiivtyStack in onCreate and popped in onDestroy. It also wires any visible back view in the
 * layout to finish, and offers optional status bar tinting and two independent progress dialogs.
 */
package com.pridavio.babybook.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.pridavio.babybook.R;
import com.pridavio.babybook.SystemBarTintManager;
import com.pridavio.babybook.utils.ActiivtyStack;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BaseActivity extends SwipeBackActivity{
	protected SystemBarTintManager tintManager;
	protected boolean initTintBar = true;
	public ProgressDialog mProgressDialog;
	public ProgressDialog mProgressDialog_Mine;
	protected Dialog mDialog;
	protected boolean firstCreate = true;
	protected OnMenuOpen mOnMenuOpen;

	public OnMenuOpen getOnMenuOpen() {
		return mOnMenuOpen;
	}

	public void setOnMenuOpen(OnMenuOpen onMenuOpen) {
		this.mOnMenuOpen = onMenuOpen;
	}
	/**
	 * Must run before setAlphaTintBar, which uses tintManager without a null check.
	 */
	protected void initTintBar() {
		tintManager = new SystemBarTintManager(this);
    	tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.color_main_bg);
		tintManager.setTintAlpha(1);
	}
	protected void setAlphaTintBar(float alpha){
		tintManager.setTintAlpha(alpha);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActiivtyStack.getScreenManager().pushActivity(this);
	}
	public void showProgressDialog()
	{
		// Each call creates a new dialog and replaces the field, so disMissProgrerssDialog
		// dismisses only the latest one.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在上传请稍等....");
		mProgressDialog.show();
	}
	public void disMissProgrerssDialog()
	{
		if(mProgressDialog != null)
			mProgressDialog.dismiss();
	}

	public void showProgressDialog_Mine(String message)
	{
		mProgressDialog_Mine = new ProgressDialog(this);
		mProgressDialog_Mine.setMessage(message);
		mProgressDialog_Mine.show();
	}
	public void disMissProgrerssDialog_Mine()
	{
		if(mProgressDialog_Mine != null)
			mProgressDialog_Mine.dismiss();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActiivtyStack.getScreenManager().popActivity(this);
	}
	public interface OnMenuOpen{
		public void onMenuBtnClick();
	}
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Only a back view that is visible at layout time gets this listener; a subclass that sets
		// its own listener on the same view afterwards replaces it.
		View back = findViewById(R.id.iv_back);
		if(back != null && back.getVisibility() == View.VISIBLE)
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Cleared on the first onStart, so subclasses can tell the first start from later ones.
		if (firstCreate) {
			firstCreate = false;
		}
	}
}
