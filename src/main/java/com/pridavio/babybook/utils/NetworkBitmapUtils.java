/*
 * Fetches bitmaps off the main thread and hands them to a Handler as a Message with the Bitmap in
 * obj. The instance method downloads over HttpURLConnection on a new thread. The static method
 * goes through ImageLoader and reports to whichever Handler was given to the most recently built
 * instance.
 */
package com.pridavio.babybook.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片, 结果以 Message(what, Bitmap) 发给调用页面的 Handler
 */
public class NetworkBitmapUtils {
    /** 宝宝头像下载完成的消息, arg1 为宝宝id */
    private static final int MSG_BABY_IMG = 100;
    /** 最近创建的实例的 Handler, 供静态方法使用 */
    private static Handler lastHandler;
    private Handler handler;

    public NetworkBitmapUtils(Context context, Handler handler) {
        this.handler = handler;
        // Each new instance replaces the static Handler used by getNetUrlBitmap_IMGLOADER, even
        // for callers holding other instances.
        lastHandler = handler;
    }

    /** 在子线程下载 url, 成功后发送 what 消息, obj 为 Bitmap */
    public void getNetUrlBitmap(final String url, final int what) {
        final Handler target = handler;
        // A new thread is started for every call, and there is no way to cancel it once it has
        // started.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    try {
                        // decodeStream gives null for data that is not an image.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // On an I/O error or a failed decode no message is sent, so the caller receives
                // nothing at all rather than a failure message.
                if (bitmap != null) {
                    target.sendMessage(target.obtainMessage(what, bitmap));
                }
            }
        }).start();
    }

    /**
     * 用 ImageLoader 显示宝宝头像(type 2 为圆形), 加载完成后把 Bitmap 以 MSG_BABY_IMG 消息(arg1=babyId)
     * 发给最近创建本类时传入的 Handler, 由它保存到本地
     */
    public static void getNetUrlBitmap_IMGLOADER(String url, int type, ImageView imageView, final int babyId) {
        // The Handler is captured when the load starts, so building a new instance later does not
        // redirect this result. An instance must already have been built, or target is null when
        // the load completes.
        final Handler target = lastHandler;
        ImageLoader.getInstance().displayImage(url, imageView,
                type == 2 ? ImageLoaderHelper.circleOptions : ImageLoaderHelper.options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Message msg = target.obtainMessage(MSG_BABY_IMG, loadedImage);
                        msg.arg1 = babyId;
                        target.sendMessage(msg);
                    }
                });
    }
}
