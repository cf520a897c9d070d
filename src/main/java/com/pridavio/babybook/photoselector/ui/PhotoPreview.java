/*
 * One full-screen page of the large preview. It fills its parent and fits the whole picture inside
 * while keeping the aspect ratio, and loadImage just sets the bitmap.
 */
package com.pridavio.babybook.photoselector.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 大图预览中的一页
 */
public class PhotoPreview extends ImageView {

    public PhotoPreview(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void loadImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
