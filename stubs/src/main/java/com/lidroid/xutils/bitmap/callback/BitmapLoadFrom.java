/* Stand-in for xUtils' BitmapLoadFrom (fork used by this app): where a loaded bitmap came from. */
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	MEMORY_CACHE, DISK_CACHE, URI
}
