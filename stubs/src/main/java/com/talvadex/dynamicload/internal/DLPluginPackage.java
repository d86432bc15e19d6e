/* Stand-in for dynamic-load-apk's DLPluginPackage (renamed): a loaded plug-in's package name and info. */
package com.talvadex.dynamicload.internal;

import android.content.pm.PackageInfo;

public class DLPluginPackage {

	public String packageName;
	public PackageInfo packageInfo;

	public DLPluginPackage(PackageInfo packageInfo) {
		this.packageName = packageInfo.packageName;
		this.packageInfo = packageInfo;
	}
}
