/*
 * Lists every image on the device, shows them in a grid and returns the ones the user ticks. On
 * creation it computes how many photos may be picked, then fills photoPaths from MediaStore once,
 * before the adapter is attached. The adapter binds each cell from photoPaths and reads
 * selectedPaths to set its checkbox. Item clicks edit selectedPaths and redraw the grid, and the
 * top-right button turns selectedPaths into the result and finishes.
 */
package com.pridavio.babybook.photoselector.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.activity.BaseActivity;
import com.pridavio.babybook.photoselector.model.PhotoModel;
import com.pridavio.babybook.utils.ImageLoaderHelper;
import com.pridavio.babybook.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 从手机图片中选择图片，最多选 BitmapConsole 还能放下的张数，
 * 点“完成”返回 RESULT_OK，extras "photos" 为选中的 ArrayList<PhotoModel>
 */
public class PhotoSelectorActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView gv_photos;
    private TextView tv_top_right;
    private PhotoAdapter photoAdapter;
    /** 手机里所有图片的路径，新的在前 */
    private List<String> photoPaths = new ArrayList<String>();
    /** 选中的图片路径，按选择的顺序 */
    private List<String> selectedPaths = new ArrayList<String>();
    /** 这次最多能选的张数 */
    private int maxSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoselector);

        // Computed once per launch from what BitmapConsole.bmp already holds. With a limit of 9
        // and 3 already held, 6 may be picked here. If bmp is already at or over the limit, the
        // result is zero or negative, so every new pick only shows the toast.
        maxSelect = BitmapConsole.MAX_NUM_PHOTO_SELECT - BitmapConsole.bmp.size();

        tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setOnClickListener(this);
        gv_photos = (GridView) findViewById(R.id.gv_photos);
        gv_photos.setOnItemClickListener(this);

        // Fills the list before the adapter exists, so the first getCount already sees every path
        // and no extra refresh is needed.
        loadPhotos();
        photoAdapter = new PhotoAdapter();
        gv_photos.setAdapter(photoAdapter);
    }

    private void loadPhotos() {
        // Runs synchronously on the calling thread. Only the file path column is read, newest
        // first, so photoPaths index 0 is the most recently added image.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves photoPaths empty, and the grid then shows nothing.
        if (cursor == null) {
            return;
        }
        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            String path = cursor.getString(dataColumn);
            // Rows without a path are skipped, so grid positions count only images that have a
            // file path.
            if (path != null) {
                photoPaths.add(path);
            }
        }
        cursor.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes photoPaths directly, because the adapter serves items in the
        // same order.
        String path = photoPaths.get(position);
        // Unticking is allowed even at the limit. Only adding a new path is checked against
        // maxSelect. Matching is by path string.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() >= maxSelect) {
            ToastUtils.showToast("最多还能选择" + maxSelect + "张图片");
        } else {
            selectedPaths.add(path);
        }
        // The checkboxes are not toggled directly. Each cell rereads selectedPaths when it is
        // bound, so a full refresh shows the new state.
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_top_right) {
            // Builds one PhotoModel per path in tick order. With nothing ticked, the result is
            // still RESULT_OK with an empty list.
            ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
            for (String path : selectedPaths) {
                photos.add(new PhotoModel(path));
            }
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("photos", photos);
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photoPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return photoPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A new cell is inflated only when there is no recycled view to reuse; otherwise
                // the cached holder is taken from the view's tag.
                convertView = LayoutInflater.from(PhotoSelectorActivity.this).inflate(R.layout.photoselector_grid_item, parent, false);
                holder = new ViewHolder();
                holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.cb_photo = (CheckBox) convertView.findViewById(R.id.cb_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = photoPaths.get(position);
            ImageLoaderHelper.diasplayImage("file://" + path, holder.iv_photo);
            // Set on every bind because a recycled cell still carries the checked state of the
            // photo it showed before.
            holder.cb_photo.setChecked(selectedPaths.contains(path));
            return convertView;
        }
    }

    /**
     * Holds the two child views of a cell, so rebinding does not search the layout again.
     */
    static class ViewHolder {
        ImageView iv_photo;
        CheckBox cb_photo;
    }
}
