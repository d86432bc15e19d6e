/* Stand-in for dynamic-load-apk's DLIntent (renamed): an Intent naming a plug-in package and a class in it. */
package com.talvadex.dynamicload.internal;

import android.content.Intent;

public class DLIntent extends Intent {

	private String mPluginPackage;
	private String mPluginClass;

	public DLIntent(String pluginPackage, String pluginClass) {
		super();
		this.mPluginPackage = pluginPackage;
		this.mPluginClass = pluginClass;
	}

	public String getPluginPackage() {
		return mPluginPackage;
	}

	public String getPluginClass() {
		return mPluginClass;
	}
}
