/* Stand-in for the PDF viewer core's SettingsManager: the store of per-book settings. This viewer writes none
 * (every book opens at page 1); deleteAllBookSettings clears the store, as at logout. */
package org.melrodex.core.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsManager {

	private static SharedPreferences bookSettings;

	public static synchronized void init(Context context) {
		if (bookSettings == null) {
			bookSettings = context.getApplicationContext().getSharedPreferences("melrodex_book_settings",
					Context.MODE_PRIVATE);
		}
	}

	public static synchronized void deleteAllBookSettings() {
		bookSettings.edit().clear().commit();
	}
}
