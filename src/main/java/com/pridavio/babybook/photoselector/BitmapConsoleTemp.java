/*
 * Takes and restores a snapshot of the photo picker state held in static fields of BitmapConsole.
 * getInstance copies the current static values into a new object, and cover writes that object's
 * values back. The three lists are shared by reference, not copied, so edits made later to
 * BitmapConsole's lists also show in the snapshot, unless those static fields were first given new
 * lists.
 */
package com.pridavio.babybook.photoselector;

import android.graphics.Bitmap;

import com.pridavio.babybook.photoselector.ui.BitmapConsole;
import com.pridavio.babybook.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BitmapConsoleTemp implements Serializable {

    /**
     * These initial values matter only for objects made directly with new; getInstance overwrites
     * every field.
     */
    public  int  MAX_NUM_PHOTO_SELECT = 9;
    public  int  Current_number_photo = 0; //当前一共添加了几个图像
    public  int  max = 0;
    public  String  SDPATH = CommonUtils.getPhotoSavePath();
    public List<Bitmap> bmp = new ArrayList<Bitmap>();//用来存储以后的bitmap对象,一般这里存放缩略图,大图就不要缓存了
    public List<String> publish_drr = new ArrayList<String>(); //用来存储bitmap的路径,可以根据该路径获得对象
    public List<String> drr = new ArrayList<String>(); //表示gridveiw选择没有选择

    /**
     * Returns a new object on each call, not a singleton.
     */
    public static BitmapConsoleTemp getInstance() {
        BitmapConsoleTemp bitmapConsoleTemp=    new BitmapConsoleTemp();
        bitmapConsoleTemp.MAX_NUM_PHOTO_SELECT =  BitmapConsole.MAX_NUM_PHOTO_SELECT ;
        bitmapConsoleTemp.Current_number_photo= BitmapConsole.Current_number_photo ;
        bitmapConsoleTemp.max= BitmapConsole.max ;
        bitmapConsoleTemp.SDPATH=BitmapConsole.SDPATH ;
        bitmapConsoleTemp.bmp= BitmapConsole.bmp ;
        bitmapConsoleTemp.publish_drr = BitmapConsole.publish_drr ;
        bitmapConsoleTemp.drr= BitmapConsole.drr ;
        return bitmapConsoleTemp;
    }

    /**
     * Undoes getInstance field by field. Afterwards BitmapConsole holds this object's lists, so
     * edits made through either one affect both.
     */
    public void cover(){
        BitmapConsole.MAX_NUM_PHOTO_SELECT = MAX_NUM_PHOTO_SELECT ;
        BitmapConsole.Current_number_photo = Current_number_photo ;
        BitmapConsole.max = max ;
        BitmapConsole.SDPATH = SDPATH ;
        BitmapConsole.bmp = bmp ;
        BitmapConsole.publish_drr = publish_drr ;
        BitmapConsole.drr= drr ;
    }

    @Override
    public String toString() {
        return "BitmapConsoleTemp{" +
                "MAX_NUM_PHOTO_SELECT=" + MAX_NUM_PHOTO_SELECT +
                ", Current_number_photo=" + Current_number_photo +
                ", max=" + max +
                ", SDPATH='" + SDPATH + '\'' +
                ", bmp=" + bmp +
                ", publish_drr=" + publish_drr +
                ", drr=" + drr +
                '}';
    }
}
