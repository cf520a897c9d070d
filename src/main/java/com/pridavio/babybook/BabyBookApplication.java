/*
 * Sets up process-wide services when the app starts. It enables push messaging with debug logging,
 * initializes xUtils and the image loader, and keeps the application in a static Context. It then
 * applies a default configuration to the app's resources.
 */
package com.pridavio.babybook;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.pridavio.babybook.utils.ImageLoaderHelper;

import org.xutils.x;

public class BabyBookApplication extends Application {
	private static final String TAG = "JPush";
	public static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "[BabyBookApplication] onCreate");
		/* 极光 */
		// 设置开启日志
		JPushInterface.setDebugMode(true);
		// 初始化 JPush
		JPushInterface.init(this);

		// Static handle so code without its own Context can reach one; it is null until onCreate
		// reaches this line.
		appContext = this;

		x.Ext.init(this);
		x.Ext.setDebug(false);
		
		//imageloader
		ImageLoaderHelper.init(this);

		/*修改了手机字体大小得无限制规避*/
		Resources res=getResources();
		// A default Configuration has a font scale of 1.0, so applying it makes text ignore a
		// larger or smaller system font size.
		Configuration conf=new Configuration();
		conf.setToDefaults();
		res.updateConfiguration(conf,res.getDisplayMetrics());
		/*结束修改了手机字体大小得无限制规避*/
		
	}

}
