/*
 * Full-screen pager of network images: the caller passes a JSON string under "imgListstr", which
 * Gson turns into ImagShow for the path list, and a start index under "position". Each page is a
 * new ImageView filled by ImageLoaderHelper, and a counter such as "3/5" follows the selected
 * page.
 */
package com.pridavio.babybook.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.babybook.R;
import com.pridavio.babybook.entity.ImagShow;
import com.pridavio.babybook.utils.ImageLoaderHelper;

import java.util.List;

/*网络图片全屏预览*/
public class Baby_PhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private TextView tvPercent;
	private List<String> paths;
	protected int current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baby_photopreview);
		tvPercent = (TextView) findViewById(R.id.tv_percent);
		mViewPager = (ViewPager) findViewById(R.id.vp_photo);
		mViewPager.setOnPageChangeListener(this);

		Bundle bundle = getIntent().getExtras();
		ImagShow imagShow = new Gson().fromJson(bundle.getString("imgListstr"), ImagShow.class);
		paths = imagShow.getPaths();
		// A missing position starts at the first image.
		current = bundle.getInt("position", 0);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(current);
		updatePercent();
	}

	/**
	 * An instance field initialiser, so the adapter exists before onCreate runs; getCount guards
	 * null because paths is only filled in onCreate.
	 */
	private PagerAdapter mPagerAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return paths == null ? 0 : paths.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(Baby_PhotoPreviewActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			container.addView(imageView);
			ImageLoaderHelper.diasplayImage(paths.get(position), imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	};

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		this.current = arg0;
		updatePercent();
	}

	/**
	 * current is zero-based, hence the +1: index 2 of 5 images shows "3/5".
	 */
	protected void updatePercent() {
		tvPercent.setText((current + 1) + "/" + mPagerAdapter.getCount());
	}
}
