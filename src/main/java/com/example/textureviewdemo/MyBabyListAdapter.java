/*
 * Supplies rows for an AdapterView listing baby profiles, each showing a name, an age, a sex
 * label, a head photo and a tick on the row whose position equals selected. getView recycles
 * convertView rows, caching their child views in a Viewholder stored as the view's tag. The head
 * photo comes from one of four sources: a bundled icon for entries with isbaby 0, a local file
 * named after babyid, a remote image loaded through ImageLoaderHelper, or a default icon. A
 * Handler created with the adapter can also write a received Bitmap to storage.
 */
package com.example.textureviewdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.utils.IMGFileUtil;
import com.pridavio.babybook.utils.ImageLoaderHelper;

import java.io.IOException;
import java.util.List;

public class MyBabyListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<BabyInfo> babyInfos;
	/**
	 * The position of the ticked row, starting from defaultoffset; because it is public, callers
	 * can move the tick, but the change only appears once the rows are redrawn, for example after
	 * notifyDataSetChanged.
	 */
	public int selected;
	
	class Viewholder{
		ImageView iv_head_photo = null;
		ImageView iv_selected = null;
		TextView tv_name = null;
		TextView tv_col = null;
		TextView tv_years = null;
		TextView tv_height = null;
		TextView tv_weight = null;
	}
	
	public MyBabyListAdapter(Context context, List<BabyInfo> babyInfos, int defaultoffset){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.babyInfos = babyInfos;
		this.selected = defaultoffset;
	}

	@Override
	public int getCount() {
		return babyInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return babyInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder = null;
		// Children are looked up only on a fresh inflation; a recycled view brings its holder back
		// through the tag set below.
		if(convertView == null){
			viewholder = new Viewholder();
			// Inflating with a null root means the layout's root layout_ attributes are not
			// applied to the row.
			convertView = inflater.inflate(R.layout.item_dialog, null);
			viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewholder.tv_col = (TextView) convertView.findViewById(R.id.tv_col);
			viewholder.tv_years = (TextView) convertView.findViewById(R.id.tv_years);
			viewholder.tv_height = (TextView) convertView.findViewById(R.id.tv_height);
			viewholder.tv_weight = (TextView) convertView.findViewById(R.id.tv_weight);
			viewholder.iv_head_photo = (ImageView) convertView.findViewById(R.id.iv_head_photo);
			viewholder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
			convertView.setTag(viewholder);
		}else{
			viewholder = (Viewholder) convertView.getTag();
		}
		// Years and weight are hidden on every bind, and tv_height is reused to carry the sex
		// label instead.
		viewholder.tv_years.setVisibility(View.GONE);
		viewholder.tv_weight.setVisibility(View.GONE);
		
		BabyInfo babyInfo = babyInfos.get(position);
		viewholder.tv_name.setText(babyInfo.nick);
		// A sex of 1 gives the boy label, and every other value gives the girl label.
		if(babyInfo.sex == 1){
			viewholder.tv_height.setText("性别：男宝宝");
		}else{
			viewholder.tv_height.setText("性别：女宝宝");
		}

		viewholder.tv_col.setText("年龄："+babyInfo.age);

		// Not yet born: show the pregnancy icon and an unknown sex
		if(babyInfo.isbaby == 0){
			Bitmap iv_head_img = BitmapFactory.decodeResource(
					context.getResources(), R.mipmap.yunqi);
			viewholder.iv_head_photo.setImageBitmap(iv_head_img);
			viewholder.tv_height.setText("性别：未知");
		}else{
			if(!TextUtils.isEmpty(babyInfo.headimg)){
				// The local copy's path is BABYIMG plus babyid plus ".jpg", so babyid 42 gives
				// BABYIMG + "42.jpg"; that path is only checked when headimg is non-empty.
				String path = IMGFileUtil.BABYIMG + babyInfo.babyid + ".jpg";
				// An existing local file is decoded directly; otherwise the headimg URL is loaded
				// as a circular image.
				if(IMGFileUtil.isFileExist(path)){
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					viewholder.iv_head_photo.setImageBitmap(bitmap);
				}else{
					ImageLoaderHelper.displaycircleImage(babyInfo.headimg, viewholder.iv_head_photo);
				}
			}else{
				Bitmap iv_head_img = BitmapFactory.decodeResource(
						context.getResources(), R.mipmap.head_default);
				viewholder.iv_head_photo.setImageBitmap(iv_head_img);
			}
		}
		// The tick is set on every bind because a recycled row still shows its previous state;
		// only position == selected gets tick_on.
		viewholder.iv_selected.setImageDrawable(context.getResources().getDrawable(
				position == selected ? R.mipmap.tick_on : R.mipmap.tick_off));
		
		return convertView;
	}
	
	/**
	 * For what 100, obj must be a Bitmap and arg1 becomes the file name, so arg1 7 saves "7.jpg"
	 * via saveBABYIMGFile; a failed write is only printed, and other what values are ignored.
	 */
	private Handler handler =new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
			case 100:
				Bitmap bitmap = (Bitmap) msg.obj;
				try {
					String imgname = msg.arg1 + ".jpg";
					IMGFileUtil.saveBABYIMGFile(bitmap, imgname);

				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};
}
