/*
 * Builds a recipe page titled "幼儿食谱" by appending three sections to the container, one for each
 * title passed to initAll. Each section has a header with a "more" link and three rows filled from
 * the fixed values in TestData, with thin separators between rows and a thicker divider after the
 * section. Clicks on "more" open EducationListActivity, and clicks on a view whose id is R.id.item
 * open ArticleDetailActivity.
 */
package com.pridavio.babybook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.utils.ImageLoaderHelper;

public class SecondTypeListActivity extends BaseActivity implements View.OnClickListener {

	ViewGroup mContainer;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_second_type_list);

		mContainer = (ViewGroup) findViewById(R.id.container);

		TextView top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("幼儿食谱");

		initAll("水果");
		initAll("蔬菜");
		initAll("肉类");

	}

	private void initAll(String title) {
		// Inflated without a parent; the section is attached to mContainer only after all its rows
		// are added.
		ViewGroup mV = (ViewGroup) getLayoutInflater().inflate(R.layout.item_list_top, null, false);
		TextView tv_top = (TextView) mV.findViewById(R.id.tv_top);
		mV.findViewById(R.id.tv_more).setOnClickListener(this);
		tv_top.setText(title);

		TestData testData;
		View mView;
		TextView tv_title, tv_content;
		ImageView iv_pic;
		// Every row gets a new TestData object, so all three rows in every section show the same
		// text and image.
		for(int i = 0 ; i< 3 ; i++){
			testData = new TestData();
			mView = getLayoutInflater().inflate(R.layout.list_item, null, false);
			mView.setOnClickListener(this);
			mView.setOnClickListener(this);
			tv_title = (TextView) mView.findViewById(R.id.tv_title);
			tv_content = (TextView) mView.findViewById(R.id.tv_content);
			iv_pic = (ImageView) mView.findViewById(R.id.iv_head_photo);

			tv_title.setText(testData.title);
			tv_content.setText(testData.content);
			ImageLoaderHelper.diasplayImage(testData.image, iv_pic);
			mV.addView(mView);

			// Adds a separator after rows 0 and 1 only, so none follows the last row; attachToRoot
			// true appends it directly to mV.
			if(i != 2){
				getLayoutInflater().inflate(R.layout.line, mV, true);
			}
		}

		mContainer.addView(mV);
		getLayoutInflater().inflate(R.layout.height_line,mContainer,true);
	}

	@Override public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_more:
			startActivity(new Intent(SecondTypeListActivity.this, EducationListActivity.class));
			break;
		// Only matches if the inflated row's root view has the id R.id.item; other views route to
		// default and do nothing.
		case R.id.item:
			startActivity(new Intent(SecondTypeListActivity.this, ArticleDetailActivity.class));
			break;
		default:
			break;
		}
	}

	private class TestData{
		public  String image = "http://img3.duitang.com/uploads/item/201507/25/20150725134710_zULBi.jpeg";
		public String title = "宝宝发育四周";
		public String content = "这个季节注意事项这个季节注意事项这个季节注意事项这个季节注意事项这个季节注意事项";
	}
}
