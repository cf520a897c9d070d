/*
 * Sets up the shared ImageLoader and displays images with two option sets: plain, and
 * circle-cropped. Both cache in memory and on disk. init must run before either display method,
 * because ImageLoader refuses to display anything before it has a configuration.
 */
package com.pridavio.babybook.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.io.File;

/**
 * universal-image-loader 的初始化和显示网络图片
 */
public class ImageLoaderHelper {
    /**
     * Package-visible so NetworkBitmapUtils can reuse the same settings.
     */
    static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
    static DisplayImageOptions circleOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();

    /** 图片的磁盘缓存放在应用缓存目录下, "清除缓存"时一并清除 */
    public static void init(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .diskCache(new UnlimitedDiskCache(new File(context.getCacheDir(), "imageloader")))
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static void diasplayImage(String url, ImageView imageView) {
        // These options are passed explicitly, so they apply even where a caller has changed the
        // loader's defaults.
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /** 圆形显示(头像) */
    public static void displaycircleImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, circleOptions);
    }
}
