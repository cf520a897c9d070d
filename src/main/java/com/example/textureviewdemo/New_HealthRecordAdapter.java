/*
 * Binds each medical record of a shared list into one RecyclerView row. Text tags are shown or
 * hidden by their values, up to nine image URLs are loaded into a three-by-three grid, and taps
 * open either a photo preview or a detail screen. onCreateViewHolder inflates a row once and
 * caches its text and layout views in the holder. onBindViewHolder first calls resetRow, so a
 * reused row starts with all texts visible and the grid cleared, and then applies the record. The
 * list given to the constructor is the same list that add appends to, and new rows only appear on
 * screen after refresh is called.
 */
package com.example.textureviewdemo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavio.babybook.R;
import com.pridavio.babybook.activity.Baby_PhotoPreviewActivity;
import com.pridavio.babybook.activity.HealthRecorderDetailActivity;
import com.pridavio.babybook.entity.ImagShow;
import com.pridavio.babybook.net.MedicalRecordsListResponse;
import com.pridavio.babybook.utils.CommonUtils;
import com.pridavio.babybook.utils.ImageLoaderHelper;

import java.util.List;

public class New_HealthRecordAdapter extends RecyclerView.Adapter<New_HealthRecordAdapter.New_HealthRecordViewHolder>{

	/**
	 * Held by reference, so the caller's list and this adapter see the same entries, and add
	 * writes into it.
	 */
	private  List<MedicalRecordsListResponse>medicalRecordsListResponses;
	/**
	 * Used both to inflate rows and to start the detail and preview screens.
	 */
	private Context mContext;
	private View.OnClickListener mOnclickListener;

	public New_HealthRecordAdapter(Context context, List<MedicalRecordsListResponse> medicalRecordsListResponses, View.OnClickListener onclickListener){
		super();
		this.mContext=context;
		this.medicalRecordsListResponses=medicalRecordsListResponses;
		this.mOnclickListener=onclickListener;
	}

	@Override
	public int getItemCount() {
		// The list must not be null; an empty list shows no rows.
		return medicalRecordsListResponses.size();
	}

	@Override
	public void onBindViewHolder(final New_HealthRecordViewHolder viewHolder, int position) {
		final MedicalRecordsListResponse medicalRecordsListResponse = medicalRecordsListResponses.get(position);
		Log.d("test","onBindViewHolder position "+ position);
		// A null entry skips all binding, including resetRow, so a reused row keeps whatever the
		// previous record put into it.
		if(medicalRecordsListResponse!= null) {
			// Must run before any field is applied: the text branches below only hide views or set
			// text, never make a view visible again, so a row reused from a record that hid a
			// field would otherwise keep that field hidden.
			resetRow(viewHolder);
			String contents = medicalRecordsListResponse.note;
			if (!TextUtils.isEmpty(contents)) {
				viewHolder.tv_contents.setText(contents);
			}else{
				viewHolder.tv_contents.setVisibility(View.GONE);
			}
			String inhospitaldays = medicalRecordsListResponse.inhospitaltime;
			// Empty and "0" are treated alike here, as for doctor, symptoms and expenses, and both
			// hide the tag; for example "3" is shown as "3", while "0" or "" hides it.
			if (!TextUtils.isEmpty(inhospitaldays)) {  //住院天数
				if(medicalRecordsListResponse.inhospitaltime.equals("0")){
				viewHolder.tv_tab_zhuyuandays.setVisibility(View.GONE);
				}else{
					viewHolder.tv_tab_zhuyuandays.setText(inhospitaldays);
				}
			}else{
				viewHolder.tv_tab_zhuyuandays.setVisibility(View.GONE);
			}
			String time = medicalRecordsListResponse.medicaltime;
			if (!TextUtils.isEmpty(time)) {  //看病的日期
				viewHolder.tv_tab_time.setText(time);
			}else{
				viewHolder.tv_tab_time.setVisibility(View.GONE);
			}
			String doctor = medicalRecordsListResponse.physician;
			if (!TextUtils.isEmpty(doctor)) {  //医生
				if(medicalRecordsListResponse.physician.equals("0")){
				viewHolder.tv_tab_doctor.setVisibility(View.GONE);
				}else{
					viewHolder.tv_tab_doctor.setText(doctor);
				}
			}else{
				viewHolder.tv_tab_doctor.setVisibility(View.GONE);
			}
			String zhengzhuang = medicalRecordsListResponse.symptoms;
			if (!TextUtils.isEmpty(zhengzhuang)) {  //症状
				if(medicalRecordsListResponse.symptoms.equals("0")){
				viewHolder.tv_tab_zhengzhuang.setVisibility(View.GONE);
				}else{
					viewHolder.tv_tab_zhengzhuang.setText(zhengzhuang);
				}
			}else{
				viewHolder.tv_tab_zhengzhuang.setVisibility(View.GONE);
			}
			// An int flag: 0 hides the tag, and any other value shows a fixed label rather than
			// the value itself; isoperation below works the same way.
			if (medicalRecordsListResponse.istransfusion==0) {
				viewHolder.tv_tab_shublood.setVisibility(View.GONE);
			}else{
				viewHolder.tv_tab_shublood.setText("输血");
			}

			// Note, medicaltime and hospitals are only checked for emptiness, so a value of "0"
			// would be shown as text.
			String hospitalname = medicalRecordsListResponse.hospitals;
			if (!TextUtils.isEmpty(hospitalname)) {
				viewHolder.tv_tab_yiyuan.setText(hospitalname);
			}else{
				viewHolder.tv_tab_yiyuan.setVisibility(View.GONE);
			}
			String fund = medicalRecordsListResponse.expenses;
			if (!TextUtils.isEmpty(fund)) {  //医疗花费的基金
				if(fund.equals("0")){
				viewHolder.tv_tab_despendence.setVisibility(View.GONE);
				}else{
					viewHolder.tv_tab_despendence.setText(fund);
				}
			}else{
				viewHolder.tv_tab_despendence.setVisibility(View.GONE);
			}

			if (medicalRecordsListResponse.isoperation==0) {  //手术
				viewHolder.tv_tab_shoushu.setVisibility(View.GONE);
			}else{
				viewHolder.tv_tab_shoushu.setText("手术");
			}

			// Each ImagShow below carries this same list object, the tapped index and that one
			// URL.
			final List<String> imglist=medicalRecordsListResponse.list;

			// A null or empty list hides the whole grid; otherwise the first row is shown, and the
			// second and third rows are shown only once index 3 or 6 is reached.
			if(imglist!=null&&imglist.size()>0){

			viewHolder.layout_pic.setVisibility(View.VISIBLE);
			// Indices map onto fixed slots: 0-2 go to iv_0..iv_2 in layout_pic, 3-5 to
			// iv_10..iv_12 in layout_pic1, and 6-8 to iv_20..iv_22 in layout_pic2, while entries
			// past index 8 match no branch and are not shown. For example, five URLs fill iv_0,
			// iv_1, iv_2, iv_10 and iv_11 and show layout_pic1, leaving iv_12 empty and
			// layout_pic2 hidden as resetRow set them.
			for (int j=0;j<imglist.size();j++){

				if(j==0){
					final ImagShow imagShow0 = new ImagShow();
					imagShow0.setPaths(imglist);
					imagShow0.setPosition(j);
					imagShow0.setNet_path(imglist.get(j));
					final ImageView iv_0 = (ImageView) viewHolder.layout_pic.findViewById(R.id.iv_0);
					ImageLoaderHelper.diasplayImage(imglist.get(0), iv_0);

					// Setting a listener makes the view clickable again after resetRow turned that
					// off, so only filled slots react to taps.
					iv_0.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The preview gets the index twice: as the "position" int and inside
							// the JSON of the ImagShow stored under "imgListstr".
							Bundle bundle = new Bundle();
							bundle.putInt("position", 0);
							Gson gson = new Gson();
							String imgListstr = gson.toJson(imagShow0);
							bundle.putString("imgListstr", imgListstr);
							//跳转到 图片预览的界面，同时传入具体的图片数据
							CommonUtils.launchActivity(mContext, Baby_PhotoPreviewActivity.class, bundle);
						}
					});
				}

				else if(j==1){

					// The j==1 and j==2 branches load the earlier slots again with the same URLs
					// but set a listener only on their own slot; listeners from earlier passes
					// stay in place.
					final ImageView iv_0 = (ImageView) viewHolder.layout_pic.findViewById(R.id.iv_0);
					final ImageView iv_1 = (ImageView) viewHolder.layout_pic.findViewById(R.id.iv_1);

					ImageLoaderHelper.diasplayImage(imglist.get(0), iv_0);
					ImageLoaderHelper.diasplayImage(imglist.get(1), iv_1);

					final ImagShow imagShow1 = new ImagShow();
					imagShow1.setPaths(imglist);
					imagShow1.setPosition(j);
					imagShow1.setNet_path(imglist.get(j));
					iv_1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//跳转到 图片预览的界面，同时传入具体的图片数据
							Bundle bundle = new Bundle();
							bundle.putInt("position", 1);
							Gson gson = new Gson();
							String imgListstr = gson.toJson(imagShow1);
							bundle.putString("imgListstr", imgListstr);
							//跳转到 图片预览的界面，同时传入具体的图片数据
							CommonUtils.launchActivity(mContext, Baby_PhotoPreviewActivity.class, bundle);
						}
					});
				}
				else if(j==2){

					 final ImageView iv_0 = (ImageView) viewHolder.layout_pic.findViewById(R.id.iv_0);
					 final ImageView iv_1 = (ImageView) viewHolder.layout_pic.findViewById(R.id.iv_1);
					 final ImageView iv_2 = (ImageView) viewHolder.layout_pic.findViewById(R.id.iv_2);

					 ImageLoaderHelper.diasplayImage(imglist.get(0), iv_0);
					 ImageLoaderHelper.diasplayImage(imglist.get(1), iv_1);
					 ImageLoaderHelper.diasplayImage(imglist.get(2), iv_2);

					final ImagShow imagShow2 = new ImagShow();
					imagShow2.setPaths(imglist);
					imagShow2.setPosition(j);
					imagShow2.setNet_path(imglist.get(j));
					iv_2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//跳转到 图片预览的界面，同时传入具体的图片数据
							Bundle bundle = new Bundle();
							bundle.putInt("position", 2);
							Gson gson = new Gson();
							String imgListstr = gson.toJson(imagShow2);
							bundle.putString("imgListstr", imgListstr);
							//跳转到 图片预览的界面，同时传入具体的图片数据
							CommonUtils.launchActivity(mContext, Baby_PhotoPreviewActivity.class, bundle);
						}
					});
				}
				else if(j==3){
					// Showing the second row here, and the third at j==6, ties row visibility to
					// the URL count, so a list of exactly three URLs never shows layout_pic1.
					viewHolder.layout_pic1.setVisibility(View.VISIBLE);
					final ImageView iv_10 = (ImageView) viewHolder.layout_pic1.findViewById(R.id.iv_10);
					ImageLoaderHelper.diasplayImage(imglist.get(3), iv_10);

					final ImagShow imagShow3 = new ImagShow();
					imagShow3.setPaths(imglist);
					imagShow3.setPosition(j);
					imagShow3.setNet_path(imglist.get(j));
					iv_10.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//跳转到 图片预览的界面，同时传入具体的图片数据
							Bundle bundle = new Bundle();
							bundle.putInt("position", 3);
							Gson gson = new Gson();
							String imgListstr = gson.toJson(imagShow3);
							bundle.putString("imgListstr", imgListstr);
							//跳转到 图片预览的界面，同时传入具体的图片数据
							CommonUtils.launchActivity(mContext, Baby_PhotoPreviewActivity.class, bundle);
						}
					});
				}
				else if(j==4){
					viewHolder.layout_pic1.setVisibility(View.VISIBLE);
					final ImageView iv_11 = (ImageView) viewHolder.layout_pic1.findViewById(R.id.iv_11);
					ImageLoaderHelper.diasplayImage(imglist.get(4), iv_11);

					final ImagShow imagShow4 = new ImagShow();
					imagShow4.setPaths(imglist);
					imagShow4.setPosition(j);
					imagShow4.setNet_path(imglist.get(j));
					iv_11.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//跳转到 图片预览的界面，同时传入具体的图片数据
							Bundle bundle = new Bundle();
							bundle.putInt("position", 4);
							Gson gson = new Gson();
							String imgListstr = gson.toJson(imagShow4);
							bundle.putString("imgListstr", imgListstr);
							//跳转到 图片预览的界面，同时传入具体的图片数据
							CommonUtils.launchActivity(mContext, Baby_PhotoPreviewActivity.class, bundle);
						}
					});
				}
				else if(j==5){
					viewHolder.layout_pic1.setVisibility(View.VISIBLE);
					final ImageView iv_12 = (ImageView) viewHolder.layout_pic1.findViewById(R.id.iv_12);
					ImageLoaderHelper.diasplayImage(imglist.get(5), iv_12);

					final ImagShow imagShow5 = new ImagShow();
					imagShow5.setPaths(imglist);
					imagShow5.setPosition(j);
					imagShow5.setNet_path(imglist.get(j));
					iv_12.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						//跳转到 图片预览的界面，同时传入具体的图片数据
						Bundle bundle = new Bundle();
						bundle.putInt("position", 5);
						Gson gson = new Gson();
						String imgListstr = gson.toJson(imagShow5);
						bundle.putString("imgListstr", imgListstr);
						//跳转到 图片预览的界面，同时传入具体的图片数据
						CommonUtils.launchActivity(mContext, Baby_PhotoPreviewActivity.class, bundle);
					}
				});
			}
				else if(j==6){//多加一行
					//layout_pic2
					viewHolder.layout_pic2.setVisibility(View.VISIBLE);
					final ImageView iv_20 = (ImageView) viewHolder.layout_pic2.findViewById(R.id.iv_20);
					ImageLoaderHelper.diasplayImage(imglist.get(6), iv_20);

					final ImagShow imagShow6 = new ImagShow();
					imagShow6.setPaths(imglist);
					imagShow6.setPosition(j);
					imagShow6.setNet_path(imglist.get(j));
					iv_20.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//跳转到 图片预览的界面，同时传入具体的图片数据
							Bundle bundle = new Bundle();
							bundle.putInt("position", 6);
							Gson gson = new Gson();
							String imgListstr = gson.toJson(imagShow6);
							bundle.putString("imgListstr", imgListstr);
							//跳转到 图片预览的界面，同时传入具体的图片数据
							CommonUtils.launchActivity(mContext, Baby_PhotoPreviewActivity.class, bundle);
						}
					});
				}
				else if(j==7){//多加一行
					//layout_pic2
					viewHolder.layout_pic2.setVisibility(View.VISIBLE);
					final ImageView iv_21 = (ImageView) viewHolder.layout_pic2.findViewById(R.id.iv_21);
					ImageLoaderHelper.diasplayImage(imglist.get(7), iv_21);

					final ImagShow imagShow7 = new ImagShow();
					imagShow7.setPaths(imglist);
					imagShow7.setPosition(j);
					imagShow7.setNet_path(imglist.get(j));
					iv_21.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//跳转到 图片预览的界面，同时传入具体的图片数据
							Bundle bundle = new Bundle();
							bundle.putInt("position", 7);
							Gson gson = new Gson();
							String imgListstr = gson.toJson(imagShow7);
							bundle.putString("imgListstr", imgListstr);
							//跳转到 图片预览的界面，同时传入具体的图片数据
							CommonUtils.launchActivity(mContext, Baby_PhotoPreviewActivity.class, bundle);
						}
					});
				}
				else if(j==8){//多加一行
					//layout_pic2
					viewHolder.layout_pic2.setVisibility(View.VISIBLE);
					final ImageView iv_22 = (ImageView) viewHolder.layout_pic2.findViewById(R.id.iv_22);
					ImageLoaderHelper.diasplayImage(imglist.get(8), iv_22);

					final ImagShow imagShow8 = new ImagShow();
					imagShow8.setPaths(imglist);
					imagShow8.setPosition(j);
					imagShow8.setNet_path(imglist.get(j));
					iv_22.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//跳转到 图片预览的界面，同时传入具体的图片数据
							Bundle bundle = new Bundle();
							bundle.putInt("position", 8);
							Gson gson = new Gson();
							String imgListstr = gson.toJson(imagShow8);
							bundle.putString("imgListstr", imgListstr);
							//跳转到 图片预览的界面，同时传入具体的图片数据
							CommonUtils.launchActivity(mContext, Baby_PhotoPreviewActivity.class, bundle);
						}
					});
				}
				}
			}else{
				// resetRow never touches layout_pic, so this branch or the one above must set its
				// visibility on every bind.
				viewHolder.layout_pic.setVisibility(View.GONE);
			}

			// The listener captures this record, so a tap opens the detail screen with the id of
			// the record bound most recently to this row.
			viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				Intent mIntent = new Intent(mContext, HealthRecorderDetailActivity.class);
				mIntent.putExtra("id",medicalRecordsListResponse.id);
				mContext.startActivity(mIntent);
				}
			});
		}
	}

	// 复用的行先恢复成新建时的样子，再显示这条记录
	private void resetRow(New_HealthRecordViewHolder viewHolder) {
		// Lists every text view that onBindViewHolder may hide; a new hideable field must be added
		// here too, or it stays hidden after reuse.
		TextView[] texts = {viewHolder.tv_contents, viewHolder.tv_tab_time, viewHolder.tv_tab_zhuyuandays, viewHolder.tv_tab_doctor,
				viewHolder.tv_tab_zhengzhuang, viewHolder.tv_tab_shublood, viewHolder.tv_tab_yiyuan, viewHolder.tv_tab_despendence, viewHolder.tv_tab_shoushu};
		for (TextView text : texts) {
			text.setVisibility(View.VISIBLE);
		}
		// layout_pic is left alone here because onBindViewHolder sets it on every bind.
		viewHolder.layout_pic1.setVisibility(View.GONE);
		viewHolder.layout_pic2.setVisibility(View.GONE);
		// All nine ids are looked up under layout_pic, so layout_pic1 and layout_pic2 and their
		// images must sit inside it in the row layout; a lookup that finds nothing returns null,
		// and the calls below would then throw.
		int[] images = {R.id.iv_0, R.id.iv_1, R.id.iv_2, R.id.iv_10, R.id.iv_11, R.id.iv_12, R.id.iv_20, R.id.iv_21, R.id.iv_22};
		for (int id : images) {
			ImageView image = (ImageView) viewHolder.layout_pic.findViewById(id);
			// Cancels any image load still pending for this view, so a URL requested for the
			// previous record cannot land in the row after it shows a new one.
			ImageLoader.getInstance().cancelDisplayTask(image);
			image.setImageDrawable(null);
			// Clearing the listener and clickability stops empty slots from opening the preview
			// with the previous record's images.
			image.setOnClickListener(null);
			image.setClickable(false);
		}
	}

	/**
	 * Called only when RecyclerView needs a new row; the lookups here run once per row, while the
	 * image views are still looked up on each bind.
	 */
	@Override
	public New_HealthRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false gives the row layout params from the RecyclerView
		// but leaves attaching the row to it.
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_healthmodinfo_item, parent, false);

		New_HealthRecordViewHolder healthRecordViewHolder = new New_HealthRecordViewHolder(view);
		healthRecordViewHolder.tv_contents = (TextView)view.findViewById(R.id.tv_contents);
		healthRecordViewHolder.tv_tab_time = (TextView)view.findViewById(R.id.tv_tab_time);

		healthRecordViewHolder.tv_tab_despendence = (TextView)view.findViewById(R.id.tv_tab_despendence);
		healthRecordViewHolder.tv_tab_doctor = (TextView)view.findViewById(R.id.tv_tab_doctor);
		healthRecordViewHolder.tv_tab_shoushu = (TextView)view.findViewById(R.id.tv_tab_shoushu);
		healthRecordViewHolder.tv_tab_shublood = (TextView)view.findViewById(R.id.tv_tab_shublood);
		healthRecordViewHolder.tv_tab_yiyuan = (TextView)view.findViewById(R.id.tv_tab_yiyuan);
		healthRecordViewHolder.tv_tab_zhengzhuang = (TextView)view.findViewById(R.id.tv_tab_zhengzhuang);
		healthRecordViewHolder.tv_tab_zhuyuandays = (TextView)view.findViewById(R.id.tv_tab_zhuyuandays);

		healthRecordViewHolder.layout_pic = (LinearLayout) view.findViewById(R.id.layout_pic);
		healthRecordViewHolder.layout_item = (LinearLayout) view.findViewById(R.id.layout_item);
		healthRecordViewHolder.layout_pic1 = (LinearLayout) view.findViewById(R.id.layout_pic1);
		healthRecordViewHolder.layout_pic2 = (LinearLayout) view.findViewById(R.id.layout_pic2);
		return healthRecordViewHolder;
	}

	/**
	 * Appends to the shared list without notifying, so call refresh afterwards for the new rows to
	 * appear; a null argument throws.
	 */
	public  void add(List<MedicalRecordsListResponse> temps){
		medicalRecordsListResponses.addAll(temps);
	}

	/**
	 * Rebinds every visible row, which runs resetRow and the full binding on each one.
	 */
	public void refresh(){
		notifyDataSetChanged();
	}

	/**
	 * Its fields are filled by onCreateViewHolder, not by its constructor.
	 */
	class New_HealthRecordViewHolder extends RecyclerView.ViewHolder {
		TextView tv_contents;
		TextView tv_tab_time;
		TextView tv_tab_zhuyuandays;
		TextView tv_tab_doctor;
		TextView tv_tab_zhengzhuang;
		TextView tv_tab_shublood;
		TextView tv_tab_yiyuan;
		TextView tv_tab_despendence;
		TextView tv_tab_shoushu;
		LinearLayout layout_pic;
		LinearLayout layout_pic1;
		LinearLayout layout_pic2;
		/**
		 * The explicit null is the same default the other fields get.
		 */
		LinearLayout layout_item=null;

		public New_HealthRecordViewHolder(View itemView) {
			super(itemView);
		}
	}

}
