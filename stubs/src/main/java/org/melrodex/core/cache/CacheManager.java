/* Stand-in for the PDF viewer core's CacheManager: the viewer's cache directory (copies of documents opened
 * from content: uris). */
package org.melrodex.core.cache;

import android.content.Context;

import java.io.File;

public class CacheManager {

	private static File cacheDir;

	public static synchronized void init(Context context) {
		cacheDir = new File(context.getCacheDir(), "melrodex");
		cacheDir.mkdirs();
	}

	public static synchronized File getCacheDir() {
		return cacheDir;
	}
}
