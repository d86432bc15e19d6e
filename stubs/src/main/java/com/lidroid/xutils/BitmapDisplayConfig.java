/* Stand-in for xUtils' BitmapDisplayConfig under the root package name that BitmapManager uses; same as
 * com.lidroid.xutils.bitmap.BitmapDisplayConfig. */
package com.lidroid.xutils;

public class BitmapDisplayConfig extends com.lidroid.xutils.bitmap.BitmapDisplayConfig {
}
