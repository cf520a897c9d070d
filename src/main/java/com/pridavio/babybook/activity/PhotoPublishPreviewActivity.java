/*
 * Full-screen pager for previewing selected photos and deleting them. If the "intent_map_key"
 * extra is non-empty, it uses the BitmapConsoleTemp stored under that key in BitmapConsole.datas.
 * Otherwise it uses the static BitmapConsole lists. The "position" extra sets the starting page,
 * and a counter shows "n/total". Delete removes the current index from bmp, publish_drr and drr
 * together, so the three lists stay aligned. It then clamps the index and either rebinds the pager
 * or closes once no photos are left. Tapping a photo slides the top bar up or down.
 */
package com.pridavio.babybook.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.photoselector.BitmapConsoleTemp;
import com.pridavio.babybook.photoselector.ui.BitmapConsole;
import com.pridavio.babybook.photoselector.ui.PhotoPreview;
import com.pridavio.babybook.entity.AnimationUtil;

public class PhotoPublishPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

	private ViewPager mViewPager;
	private ImageButton btnBack,deleteBtn;
	private RelativeLayout layoutTop;
	private TextView tvPercent;
	
	/**
	 * Index of the photo on screen. onPageSelected keeps it in step with the pager, and delete
	 * clamps it.
	 */
	protected int current;
	/**
	 * True once the top bar has been slid up. It starts false, so the first tap slides the bar up.
	 */
	protected boolean isUp;

	private BitmapConsoleTemp bitmapConsoleTemp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String key = getIntent().getExtras().getString("intent_map_key");
		if(!TextUtils.isEmpty(key)){
			// If the lookup yields null, the null checks below fall back to the static store.
			bitmapConsoleTemp = BitmapConsole.datas.get(key); 
		}
		
		setContentView(R.layout.activity_photopreview_edit);
		layoutTop = (RelativeLayout) findViewById(R.id.layout_top_app);
		btnBack = (ImageButton) findViewById(R.id.btn_back_app);
		deleteBtn = (ImageButton) findViewById(R.id.btn_delete_app);
		tvPercent = (TextView) findViewById(R.id.tv_percent_app);
		mViewPager = (ViewPager) findViewById(R.id.vp_base_app);
		
		btnBack.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(this);
		
		// Fades this activity in, with no exit animation for the previous one.
		overridePendingTransition(R.anim.activity_alpha_action_in, 0);
		init(getIntent().getExtras());
	}
	
    void init(Bundle bundle){
		if(bundle!=null){
			// Defaults to page 0 when no "position" extra is given.
			current = bundle.getInt("position", 0);
			updatePercent();
			bindData();
		}
	}
    
    protected void bindData(){
		// Setting the adapter again, not just notifying it, rebuilds every page after a delete.
		// setCurrentItem then restores the clamped index.
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(current);
	}

	private View.OnClickListener photoItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(!isUp){
				// setFillAfter keeps the bar at the animation's end position, so the bar stays
				// hidden until the next tap.
				new AnimationUtil(getApplicationContext(),R.anim.translate_up).setInterpolator(new LinearInterpolator())
				.setFillAfter(true).startAnimation(layoutTop);
				
				isUp = true;
			}else{
				new AnimationUtil(getApplicationContext(),R.anim.translate_down_current).setInterpolator(new LinearInterpolator())
				.setFillAfter(true).startAnimation(layoutTop);
				isUp = false;
			}
		}
	};

    private PagerAdapter mPagerAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			// A null list counts as zero pages.
			return bitmapConsoleTemp == null ? (BitmapConsole.bmp == null ? 0 : BitmapConsole.bmp.size()) : (bitmapConsoleTemp.bmp == null ? 0 : bitmapConsoleTemp.bmp.size());
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoPreview photoView = new PhotoPreview(getApplicationContext());
			container.addView(photoView);
			// Each page gets a new PhotoPreview loaded from the same list that getCount reads.
			photoView.loadImage(bitmapConsoleTemp == null ? BitmapConsole.bmp.get(position) : bitmapConsoleTemp.bmp.get(position));
			photoView.setOnClickListener(photoItemClickListener);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are removed rather than reused, so each one is rebuilt when it is shown again.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	};

	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.btn_back_app){
			finish();
			
		}else if(v.getId() == R.id.btn_delete_app){
			
			if (bitmapConsoleTemp == null) {
				// All three lists are removed at the same index to keep them parallel.
				BitmapConsole.bmp.remove(current);
				BitmapConsole.publish_drr.remove(current);
				BitmapConsole.drr.remove(current);
				
				// With 3 photos and current 2, a delete leaves size 2, so current clamps to 1.
				// Deleting the only photo leaves size 0, so current becomes -1.
				if(current >= BitmapConsole.bmp.size()) {
					current = BitmapConsole.bmp.size() - 1;
				}	
				
			}else{
				
				bitmapConsoleTemp.bmp.remove(current);
				bitmapConsoleTemp.publish_drr.remove(current);
				bitmapConsoleTemp.drr.remove(current);
				
				if(current >= bitmapConsoleTemp.bmp.size()){
					current = bitmapConsoleTemp.bmp.size() - 1;
				}
				
			}
			
			// A negative index means the list is empty, so the preview closes.
			if(current < 0){
				finish();
			}else{
				updatePercent();
				bindData();
			}
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		this.current = position;
		updatePercent();
	}
	protected void updatePercent(){
		// Shown as 1-based, so index 0 of 4 photos reads "1/4".
		tvPercent.setText((current+1)+"/"+(bitmapConsoleTemp == null ? BitmapConsole.bmp.size() : bitmapConsoleTemp.bmp.size()));
	}
 
	
}
