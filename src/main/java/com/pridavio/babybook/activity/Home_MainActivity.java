/*
 * Hosts the app's three main screens as tabs and drives them from a custom bar of three clickable
 * layouts. onCreate registers the growth, health and mine activities under string tags. It then
 * wires each layout's click to select the tab with the matching tag. A tab-change listener keeps
 * the selected state of each tab's icon and label in step, so one pair at a time is highlighted.
 * onNewIntent repeats the same setup and returns to the first tab.
 */
package com.pridavio.babybook.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.pridavio.babybook.R;

public class Home_MainActivity extends TabActivity implements View.OnClickListener {

	private LinearLayout layout_chengzhang = null;
	private LinearLayout layout_jiankang = null;
	private LinearLayout layout_mine = null;

	private ImageView iv_chengzhang = null;
	private ImageView iv_health = null;
	private ImageView iv_mine = null;

	private TextView tv_chengzhang = null;
	private TextView tv_health = null;
	private TextView tv_mine = null;

	private TabHost tabHost;
	private Intent intent;

	private int currentTabID;
	/**
	 * One third of the screen width in pixels, one share for each of the three tabs: a
	 * 1080-pixel-wide display gives 360.
	 */
	private int flaggingWidth;// 指示器的宽度

	/**
	 * Each tag is also the tab's indicator text and the key that onClick and onTabChanged compare
	 * against.
	 */
	public static final String COMMUNITY = "Community";
	public static final String GROWTH = "Growth";
	public static final String HEALTH = "Health";
	public static final String MINE = "Mine";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_layout);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		flaggingWidth = dm.widthPixels / 3;

		tabHost = getTabHost();

		// 为每一个Tab设置标签和内容
		intent = new Intent().setClass(this, ChengZhangMainActivity.class);
		// Each spec gets its own Intent object because the field is reassigned before each
		// setContent call. The order of addTab calls makes growth index 0, health 1 and mine 2.
		TabSpec tabSpec = tabHost.newTabSpec(GROWTH).setIndicator(GROWTH)
				.setContent(intent);
		tabHost.addTab(tabSpec);

		intent = new Intent().setClass(this, HealthMainActivity.class);
		tabSpec = tabHost.newTabSpec(HEALTH).setIndicator(HEALTH)
				.setContent(intent);
		tabHost.addTab(tabSpec);

		intent = new Intent().setClass(this, MineMainActivity.class);
		tabSpec = tabHost.newTabSpec(MINE).setIndicator(MINE)
				.setContent(intent);
		tabHost.addTab(tabSpec);

		// This selection happens before the listener is registered, so the first tab's highlight
		// is set by hand below.
		tabHost.setCurrentTab(0);

		layout_chengzhang = (LinearLayout) findViewById(R.id.layout_chengzhang);
		layout_jiankang = (LinearLayout) findViewById(R.id.layout_jiankang);
		layout_mine = (LinearLayout) findViewById(R.id.layout_mine);

		layout_chengzhang.setOnClickListener(this);
		layout_jiankang.setOnClickListener(this);
		layout_mine.setOnClickListener(this);

		iv_chengzhang = (ImageView) findViewById(R.id.iv_chengzhang);
		iv_health = (ImageView) findViewById(R.id.iv_health);
		iv_mine = (ImageView) findViewById(R.id.iv_mine);

		tv_chengzhang = (TextView) findViewById(R.id.tv_chengzhang);
		tv_health = (TextView) findViewById(R.id.tv_health);
		tv_mine = (TextView) findViewById(R.id.tv_mine);

		// 初始化
		iv_chengzhang.setSelected(true);
		tv_chengzhang.setSelected(true);
		// A change from any source, a bar click or setCurrentTab, selects the matching icon and
		// label and clears the other two. A tag matching none of the three leaves every state as
		// it was.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals(GROWTH)) {
					iv_chengzhang.setSelected(true);
					tv_chengzhang.setSelected(true);

					iv_health.setSelected(false);
					tv_health.setSelected(false);

					iv_mine.setSelected(false);
					tv_mine.setSelected(false);

				} else if (tabId.equals(HEALTH)) {
					iv_chengzhang.setSelected(false);
					tv_chengzhang.setSelected(false);

					iv_health.setSelected(true);
					tv_health.setSelected(true);

					iv_mine.setSelected(false);
					tv_mine.setSelected(false);

				} else if (tabId.equals(MINE)) {
					iv_chengzhang.setSelected(false);
					tv_chengzhang.setSelected(false);

					iv_health.setSelected(false);
					tv_health.setSelected(false);

					iv_mine.setSelected(true);
					tv_mine.setSelected(true);

				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		// For example, tapping layout_jiankang selects HEALTH. That fires onTabChanged with the
		// same tag, which moves the highlight to the health pair.
		switch (v.getId()) {
		case R.id.layout_chengzhang:
			tabHost.setCurrentTabByTag(GROWTH);
			break;
		case R.id.layout_jiankang:
			tabHost.setCurrentTabByTag(HEALTH);
			break;
		case R.id.layout_mine:
			tabHost.setCurrentTabByTag(MINE);
			break;
		default:
			break;
		}
	}

	/**
	 * 重新构建标签页并选中第一页
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Repeats onCreate's setup on the host returned by getTabHost, adding the three specs once
		// more. It then selects tab 0 and re-registers the click handlers and the change listener.
		super.onNewIntent(intent);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		flaggingWidth = dm.widthPixels / 3;

		tabHost = getTabHost();

		// 为每一个Tab设置标签和内容
		Intent tabIntent = new Intent().setClass(this,
				ChengZhangMainActivity.class);
		// A local Intent is used here, so the intent field keeps the last one onCreate built.
		TabSpec tabSpec = tabHost.newTabSpec(GROWTH).setIndicator(GROWTH)
				.setContent(tabIntent);
		tabHost.addTab(tabSpec);

		tabIntent = new Intent().setClass(this, HealthMainActivity.class);
		tabSpec = tabHost.newTabSpec(HEALTH).setIndicator(HEALTH)
				.setContent(tabIntent);
		tabHost.addTab(tabSpec);

		tabIntent = new Intent().setClass(this, MineMainActivity.class);
		tabSpec = tabHost.newTabSpec(MINE).setIndicator(MINE)
				.setContent(tabIntent);
		tabHost.addTab(tabSpec);

		tabHost.setCurrentTab(0);

		layout_chengzhang = (LinearLayout) findViewById(R.id.layout_chengzhang);
		layout_jiankang = (LinearLayout) findViewById(R.id.layout_jiankang);
		layout_mine = (LinearLayout) findViewById(R.id.layout_mine);

		layout_chengzhang.setOnClickListener(this);
		layout_jiankang.setOnClickListener(this);
		layout_mine.setOnClickListener(this);

		iv_chengzhang = (ImageView) findViewById(R.id.iv_chengzhang);
		iv_health = (ImageView) findViewById(R.id.iv_health);
		iv_mine = (ImageView) findViewById(R.id.iv_mine);

		tv_chengzhang = (TextView) findViewById(R.id.tv_chengzhang);
		tv_health = (TextView) findViewById(R.id.tv_health);
		tv_mine = (TextView) findViewById(R.id.tv_mine);

		// 初始化
		iv_chengzhang.setSelected(true);
		// This is set by hand because setCurrentTab(0) fires the listener only when the current
		// tab actually changes.
		tv_chengzhang.setSelected(true);
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals(GROWTH)) {
					iv_chengzhang.setSelected(true);
					tv_chengzhang.setSelected(true);

					iv_health.setSelected(false);
					tv_health.setSelected(false);

					iv_mine.setSelected(false);
					tv_mine.setSelected(false);

				} else if (tabId.equals(HEALTH)) {
					iv_chengzhang.setSelected(false);
					tv_chengzhang.setSelected(false);

					iv_health.setSelected(true);
					tv_health.setSelected(true);

					iv_mine.setSelected(false);
					tv_mine.setSelected(false);

				} else if (tabId.equals(MINE)) {
					iv_chengzhang.setSelected(false);
					tv_chengzhang.setSelected(false);

					iv_health.setSelected(false);
					tv_health.setSelected(false);

					iv_mine.setSelected(true);
					tv_mine.setSelected(true);

				}

			}
		});

	}

}
