/*
 * Shows a tabbed screen of article categories: a swipe pager with one fragment per entry in roles,
 * plus a tab strip bound to that pager. initData reads a JSON asset, parses it with Gson and
 * filters it into resultData. The adapter passes resultData entries to each page's fragment as
 * serializable arguments, so resultData must be filled before the pager builds its pages.
 */
package com.pridavio.babybook.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.IntentKey;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.fragment.ArticleTypeFragment;
import com.pridavio.babybook.net.ArticleType;
import com.pridavio.babybook.net.ArticleTypeListRequest;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.view.PagerSlidingTabStrip;

import org.xutils.common.Callback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ArticleTypeActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	
	/**
	 * Tab titles; their count sets the page count and tab widths, and the same three strings are
	 * matched against typeName in initData.
	 */
	public static final String[] roles = { "怀孕", "分娩",
			"0-1岁" };
	private ViewPager mViewPager;
	private ViewPagerAdapter mViewPagerAdapter;
	private PagerSlidingTabStrip mAllkidsPagerIndicator;
	/**
	 * Entries kept by initData, in the order the asset lists them; page i receives entry i.
	 */
	private List<ArticleType.Article> resultData = new ArrayList<ArticleType.Article>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_type);
		mAllkidsPagerIndicator = (PagerSlidingTabStrip) findViewById(R.id.indicator);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mViewPagerAdapter);
		TextView main_title = (TextView) findViewById(R.id.top_title);
		main_title.setText("育儿宝典");
		initIndicator();
		initData();
	}
	/**
	 * Posts a category list request with type 0; a failure code shows the server's message as a
	 * toast, and the response is not stored anywhere.
	 */
	private void Data_Request()
	{
		ArticleTypeListRequest articleTypeListRequest = new ArticleTypeListRequest();
		articleTypeListRequest.type = 0;
		HttpUtils.http4Post(articleTypeListRequest, true, new Callback.CommonCallback<BaseResponseParams>() {
			@Override
			public void onSuccess(BaseResponseParams result) {
				Log.d("test","articleTypeListRequest "+result.toString());
				if (ServerCode.SUCCEED.equals(result.code)) {
					String tempstr = result.toString();
					if(tempstr.contains("BaseResponseParams"))
						tempstr.replace("BaseResponseParams","");
				}else {
					ToastUtils.showToast(result.msg);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.showToast("添加失败");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
	/**
	 * Clears earlier results first so repeated calls don't accumulate, then keeps only entries
	 * whose typeName equals one of the three role titles.
	 */
	private void initData() {
		String result = getFromAssets("getArticleTypeList");
		Gson gson = new Gson();
		ArticleType articleType = gson.fromJson(result, ArticleType.class);
		resultData.clear();
		for(int i=0;i<articleType.value.size();i++)
		{
			if("怀孕".equals(articleType.value.get(i).typeName) || "分娩".equals(articleType.value.get(i).typeName) || "0-1岁".equals(articleType.value.get(i).typeName))
			{
				resultData.add(articleType.value.get(i));
			}
		}
		Log.d("test","test "+resultData.toString());
	}

	/**
	 * Joins all lines with no separator, so line breaks are dropped; any exception while opening
	 * or reading returns null rather than partial text.
	 */
	public String getFromAssets(String fileName){
		String Result ="";
		try {
			InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(fileName) );
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line="";
			while((line = bufReader.readLine()) != null)
				Result += line;
		} catch (Exception e) {
			e.printStackTrace();
			Result = null;
		}
		return Result;
	}

	private void initIndicator() {
		mAllkidsPagerIndicator.setCustomLayoutParams(roles.length);
		mAllkidsPagerIndicator.setViewPager(mViewPager);
		mAllkidsPagerIndicator.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {
	}

	@Override
	public void onPageSelected(final int i) {
		// Swipe-back closing is allowed only on the first page, so on later pages a horizontal
		// swipe stays with the pager.
		if (i == 0) {
			setSwipeBackEnable(true);
		} else {
			setSwipeBackEnable(false);
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	private class ViewPagerAdapter extends FragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return roles.length;
		}

		@Override
		public Fragment getItem(int i) {
			// Example: with three roles the pager asks for positions 0 to 2, so resultData needs
			// at least three entries by then.
			Fragment fragment = ArticleTypeFragment.newInstance();
			//当需要向Fragment传递参数时-----------------------------------
			Bundle bundle = new Bundle();  
	        bundle.putSerializable(IntentKey.INTENT_SERIALIZABLE, resultData.get(i)); 
			fragment.setArguments(bundle);
			//-----------------------------------------------------------
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return roles[position];
		}
	}
}
