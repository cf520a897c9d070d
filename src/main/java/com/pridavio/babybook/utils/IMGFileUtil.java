/*
 * Writes avatar bitmaps as JPEG files under the app cache directory and can measure or wipe that
 * directory. Both save methods go through saveBitmap. getCacheFileSize and clearCacheFile walk the
 * whole cache root, so they also include babyimg/ and anything else stored there, such as the
 * image loader's disk cache.
 */
package com.pridavio.babybook.utils;

import android.graphics.Bitmap;

import com.pridavio.babybook.BabyBookApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缓存文件(应用缓存目录下): 用户头像、宝宝头像(BABYIMG), 可统计大小和清除
 */
public class IMGFileUtil {
    /** 缓存根目录 */
    private static final String CACHE_PATH = BabyBookApplication.appContext.getCacheDir().getAbsolutePath() + "/";
    /** 宝宝头像目录 */
    public static final String BABYIMG = CACHE_PATH + "babyimg/";

    /** 保存用户头像 */
    public static void saveFile(Bitmap bitmap, String fileName) throws IOException {
        saveBitmap(bitmap, CACHE_PATH, fileName);
    }

    /** 保存宝宝头像 */
    public static void saveBABYIMGFile(Bitmap bitmap, String fileName) throws IOException {
        saveBitmap(bitmap, BABYIMG, fileName);
    }

    private static void saveBitmap(Bitmap bitmap, String dirPath, String fileName) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A file with the same name is overwritten.
        FileOutputStream out = new FileOutputStream(new File(dir, fileName));
        try {
            // Saved as JPEG at quality 100. The stream is closed in finally even if compress or
            // flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /** 缓存文件总大小(字节) */
    public static long getCacheFileSize() throws IOException {
        return getSize(new File(CACHE_PATH));
    }

    private static long getSize(File file) throws IOException {
        // A missing path counts as 0 bytes rather than an error.
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        File[] files = file.listFiles();
        // listFiles returns null when a directory cannot be read, and this is reported as an
        // IOException instead of being counted as empty.
        if (files == null) {
            throw new IOException("cannot list " + file);
        }
        long size = 0;
        for (File child : files) {
            size += getSize(child);
        }
        return size;
    }

    /** 清除缓存, 全部删除成功时返回 true */
    public static boolean clearCacheFile() {
        // Deletes what is inside the cache root but keeps the root directory itself.
        File[] files = new File(CACHE_PATH).listFiles();
        boolean result = true;
        if (files != null) {
            for (File file : files) {
                // The &= keeps going after a failure, so every entry is tried, but any single
                // failure makes the result false.
                result &= delete(file);
            }
        }
        return result;
    }

    private static boolean delete(File file) {
        // For a plain file listFiles gives null, so the file is deleted directly. The results for
        // child entries are ignored, but a directory that still has children fails its own delete,
        // so the failure still shows up.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        return file.delete();
    }
}
