/*
 * Adapter for a photo grid that shows the selected bitmaps plus an "add" tile. When a
 * BitmapConsoleTemp is passed in, it reads from that object. Otherwise it reads the static
 * BitmapConsole lists. While fewer than MAX_NUM_PHOTO_SELECT photos are held, position 0 is the
 * add tile and photo i sits at position i+1. Once the limit is reached, the add tile disappears
 * and positions map straight to photo indices.
 */
package com.pridavio.babybook.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.photoselector.BitmapConsoleTemp;
import com.pridavio.babybook.photoselector.ui.BitmapConsole;

public class PhotoPublishAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * When this is null, every method reads the static BitmapConsole store instead.
	 */
	private BitmapConsoleTemp mBitmapConsoleTemp;
	
	/**
	 * Leaves mBitmapConsoleTemp null, so the static store is used.
	 */
	public PhotoPublishAdapter(Context context){
		mContext = context;
		mInflater = LayoutInflater.from(context);
	 }
	
	public PhotoPublishAdapter(Context cn, BitmapConsoleTemp bitmapConsoleTemp){
		mContext = cn;
		mInflater = LayoutInflater.from(cn);
		mBitmapConsoleTemp = bitmapConsoleTemp;
	}
	
	@Override
	public int getCount() {
		if(mBitmapConsoleTemp == null){
			// With a limit of 9, holding 3 photos gives 4 cells (add tile plus 3), and holding 9
			// gives exactly 9 cells.
			return BitmapConsole.bmp.size() == BitmapConsole.MAX_NUM_PHOTO_SELECT ? BitmapConsole.bmp.size() : BitmapConsole.bmp.size() + 1;
		}else{
			return mBitmapConsoleTemp.bmp.size() == mBitmapConsoleTemp.MAX_NUM_PHOTO_SELECT ? mBitmapConsoleTemp.bmp.size() : mBitmapConsoleTemp.bmp.size() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		if(mBitmapConsoleTemp == null){
			// A bitmap is returned only when the grid is full. Otherwise each call returns a new
			// placeholder Object.
			return BitmapConsole.bmp.size() == BitmapConsole.MAX_NUM_PHOTO_SELECT ? BitmapConsole.bmp.get(position) : new Object();
		}else{
			return mBitmapConsoleTemp.bmp.size() == mBitmapConsoleTemp.MAX_NUM_PHOTO_SELECT ? mBitmapConsoleTemp.bmp.get(position) : new Object();
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (convertView == null) {		
			convertView = mInflater.inflate(R.layout.photo_publish_grid_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grid_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(mBitmapConsoleTemp == null){
			if(BitmapConsole.bmp.size() < BitmapConsole.MAX_NUM_PHOTO_SELECT){
				//未满最大张数时第一个位置显示添加按钮
				if(position == 0){
					// The add icon is decoded from resources every time position 0 is bound.
					holder.image.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.icon_addpic_unfocused));
					
				}
				
				if(position >= (1)){
					// Offset by one because the add tile takes position 0, so position 3 shows bmp
					// index 2.
					holder.image.setImageBitmap(BitmapConsole.bmp.get(position - 1));
				}
				
			}else{
				
				if(BitmapConsole.bmp.size() == BitmapConsole.MAX_NUM_PHOTO_SELECT){
					holder.image.setImageBitmap(BitmapConsole.bmp.get(position));
				}
				
			}
					
		}else{
			
			if(mBitmapConsoleTemp.bmp.size() < mBitmapConsoleTemp.MAX_NUM_PHOTO_SELECT){
				
				if(position == 0){
					holder.image.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_addpic_unfocused));
				}
				
				if(position >= (1)){
					holder.image.setImageBitmap(mBitmapConsoleTemp.bmp.get(position - 1));
				}
				
			}else{
				
				if(mBitmapConsoleTemp.bmp.size() == mBitmapConsoleTemp.MAX_NUM_PHOTO_SELECT){
					holder.image.setImageBitmap(mBitmapConsoleTemp.bmp.get(position));
				}
			}
			
		}
		
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
	}


}
