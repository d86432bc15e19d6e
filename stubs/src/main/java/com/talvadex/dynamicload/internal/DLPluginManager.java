/* Stand-in for dynamic-load-apk's DLPluginManager (renamed), the loader of the cast plug-in. The plug-in (a cast
 * device's driver) can't be had and the asset CastScreenPlugin.apk is a placeholder, so loading it gives the
 * stand-in cast plug-in compiled into the app (package com.talvadex.castscreen), and starting a plug-in service
 * creates that class by name (see com.talvadex.castscreen.DevicesSearchService). */
package com.talvadex.dynamicload.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.talvadex.dynamicload.DLServicePlugin;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DLPluginManager {

	private static final String TAG = "DLPluginManager";

	// 替代插件的包名和版本
	public static final String CAST_PLUGIN_PACKAGE = "com.talvadex.castscreen";
	public static final String CAST_PLUGIN_VERSION = "1.1.0";

	private static DLPluginManager sInstance;

	private Context mContext;
	private final Map<String, DLPluginPackage> mPackagesHolder = new HashMap<String, DLPluginPackage>();
	private final Map<String, DLServicePlugin> mServices = new HashMap<String, DLServicePlugin>();

	private DLPluginManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static DLPluginManager getInstance(Context context) {
		synchronized (DLPluginManager.class) {
			if (sInstance == null) {
				sInstance = new DLPluginManager(context);
			}
		}
		return sInstance;
	}

	/**
	 * Returns null when there is no file at dexPath; otherwise the stand-in cast plug-in's package.
	 */
	public DLPluginPackage loadApk(String dexPath) {
		if (!new File(dexPath).isFile()) {
			return null;
		}
		synchronized (mPackagesHolder) {
			DLPluginPackage pluginPackage = mPackagesHolder.get(CAST_PLUGIN_PACKAGE);
			if (pluginPackage == null) {
				PackageInfo packageInfo = new PackageInfo();
				packageInfo.packageName = CAST_PLUGIN_PACKAGE;
				packageInfo.versionName = CAST_PLUGIN_VERSION;
				pluginPackage = new DLPluginPackage(packageInfo);
				mPackagesHolder.put(CAST_PLUGIN_PACKAGE, pluginPackage);
			}
			return pluginPackage;
		}
	}

	/**
	 * Creates the plug-in service class the intent names and starts it; a service already running is not
	 * created again.
	 */
	public void startPluginService(Context context, DLIntent dlIntent) {
		synchronized (mPackagesHolder) {
			if (!mPackagesHolder.containsKey(dlIntent.getPluginPackage())) {
				Log.e(TAG, "plugin not loaded: " + dlIntent.getPluginPackage());
				return;
			}
		}
		String pluginClass = dlIntent.getPluginClass();
		DLServicePlugin service;
		synchronized (mServices) {
			if (mServices.containsKey(pluginClass)) {
				return;
			}
			try {
				service = (DLServicePlugin) Class.forName(pluginClass).newInstance();
			} catch (Exception e) {
				Log.e(TAG, "cannot start plugin service " + pluginClass, e);
				return;
			}
			mServices.put(pluginClass, service);
		}
		service.onCreate(mContext);
	}
}
