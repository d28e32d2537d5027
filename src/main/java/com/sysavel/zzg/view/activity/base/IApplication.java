/*
 * Application subclass that sets up process-wide services once: attachBaseContext installs
 * MultiDex, and onCreate publishes the static instance and context, initialises the map SDK and
 * the chat helper, configures the image loader and reads the version name. It also keeps lazily
 * defaulted coordinates for the initial map view and the current location. The static accessors
 * return null until onCreate has run.
 */
package com.sysavel.zzg.view.activity.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sysavel.frame.base.BaseApplication;
import com.sysavel.zzg.chat.DemoHelper;
import com.sysavel.zzg.util.LocationPoint;

import java.io.File;

public class IApplication extends BaseApplication {
	public final  String PACKAGE_NAME = "com.sysavel.zzg";
	public final String PREF_USERNAME = "username";

	public static String currentUserNick = "";
	public static IApplication instance() {
		return instance;
	}

	private static IApplication instance;
	public static Context applicationContext;
	public static String versionName="";

	LatLng initLocation;
	LocationPoint location;
	@Override
	protected void attachBaseContext(Context paramContext) {
		super.attachBaseContext(paramContext);
		// MultiDex is installed here, before onCreate, so classes in secondary dex files can load
		// once onCreate runs.
		MultiDex.install(this);
	}
	public static IApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The static fields are assigned first so instance() and getInstance() return this object
		// from here on.
		applicationContext = this;
		instance = this;
		SDKInitializer.initialize(applicationContext);

		//init demo helper
		DemoHelper.getInstance().init(this);
		
		// The disc cache goes to the app's own cache folder, and the memory cache is capped at 2 *
		// 1024 * 1024 = 2,097,152 bytes. LIFO loads the most recently requested images first, and
		// the downloader uses 5000 ms connect and 30000 ms read timeouts.
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "sysavel/cache");
		/** ImageLoader配置 **/
		config = new ImageLoaderConfiguration.Builder(this)
		.memoryCacheExtraOptions(480, 800) // memoryCache maxwidth, maxheight
        .discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)         // Can slow ImageLoader, use it carefully (Better don't use it)
        .threadPoolSize(3) // default
        .threadPriority(Thread.NORM_PRIORITY - 2) // default
        .denyCacheImageMultipleSizesInMemory()
        .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
        .memoryCacheSize(2 * 1024 * 1024)
        .discCacheSize(100 * 1024 * 1024)
        .discCacheFileNameGenerator(new Md5FileNameGenerator())
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .discCacheFileCount(100)
        .discCache(new UnlimitedDiscCache(cacheDir))
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
        .imageDownloader(new BaseImageDownloader(this,5000,30000))
        .writeDebugLogs() // Remove for release app
        .build();


		ImageLoader.getInstance().init(config);

		// If package info is unavailable, versionName keeps its empty default.
		PackageInfo pkg = getLocalPackageInfo() ;
		if(pkg!=null){
			versionName = pkg.versionName;
		}
	}
	
	ImageLoaderConfiguration config;
	
	//初始显示地点
	public LatLng getInitLocation() {
		// A null value, including after setInitLocation(null), falls back to fixed default
		// coordinates, which are created once and then reused.
		if (initLocation == null) {
			initLocation = new LatLng(23.137965,113.335121);
		}
		return initLocation;
	}

	public void setInitLocation(LatLng initLocation) {
		this.initLocation = initLocation;
	}
	

	//定位地点
	public LocationPoint getLocation() {
		// This uses the same lazy default as getInitLocation, so the same LocationPoint instance
		// is returned on each later call.
		if(location==null){
			location = new LocationPoint(23.137965,113.335121);
		}
		return location;
	}
	
	public String getVersionName() {
		return versionName;
	}

}
