/*
 * Static state shared across screens and file helpers for the photos picked for upload. Three
 * lists hold thumbnails, original paths and compressed paths, and counters track how many photos
 * are added. revitionImageSize shrinks a picture, saveBitmap writes it as JPEG into SDPATH, and
 * deleteDir empties and removes that folder.
 */
package com.pridavio.babybook.photoselector.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pridavio.babybook.photoselector.BitmapConsoleTemp;
import com.pridavio.babybook.utils.CommonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 正在编辑的图片：缩略图、压缩后要上传的文件、原图路径
 */
public class BitmapConsole {

    /**
     * Static and not final, so a change made by one screen affects all the others.
     */
    public static int MAX_NUM_PHOTO_SELECT = 9;
    public static int Current_number_photo = 0; //当前一共添加了几个图像
    public static int max = 0; //本次新选图片在drr中的起始位置
    public static String SDPATH = CommonUtils.getPhotoSavePath(); //压缩图片的存放目录
    public static List<Bitmap> bmp = new ArrayList<Bitmap>(); //缩略图
    public static List<String> publish_drr = new ArrayList<String>(); //压缩后要上传的图片路径
    public static List<String> drr = new ArrayList<String>(); //原图路径
    public static Map<String, BitmapConsoleTemp> datas = new HashMap<String, BitmapConsoleTemp>();

    /**
     * 读取图片并缩小到宽高都不超过1000像素
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels. The stream is then reopened
        // because that decode consumed it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        // Looks for the smallest power-of-two shrink that brings both sides to 1000 or less. For
        // 4000x3000, 4000>>1 is 2000, still too wide, while 4000>>2 is 1000, so i is 2 and an
        // inSampleSize of 4 gives about 1000x750. A non-image leaves the size at -1, so i stays 0.
        while ((options.outWidth >> i) > 1000 || (options.outHeight >> i) > 1000) {
            i++;
        }
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2.0D, i);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        return bitmap;
    }

    /**
     * 把图片存为SDPATH下的 picName.JPEG
     * @return 保存的文件路径
     */
    public static String saveBitmap(Bitmap bm, String picName) {
        File dir = new File(SDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File f = new File(dir, picName + ".JPEG");
        try {
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }

    /**
     * 删除SDPATH下保存的图片
     */
    public static void deleteDir() {
        File dir = new File(SDPATH);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
        // Only plain files are removed first, so any subfolder inside SDPATH keeps this delete
        // from succeeding.
        dir.delete();
    }
}
