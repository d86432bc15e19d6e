/* Stand-in for dynamic-load-apk's DLServicePlugin (renamed): what a plug-in service class implements so that
 * DLPluginManager.startPluginService can create it. */
package com.talvadex.dynamicload;

import android.content.Context;

public interface DLServicePlugin {

	/**
	 * Called once when the service is started.
	 */
	void onCreate(Context context);
}
