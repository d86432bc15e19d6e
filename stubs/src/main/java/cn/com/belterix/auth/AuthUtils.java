/* Stand-in for the maker's single sign-on component: no sign-on service is on this device, so no stored
 * account is found (null) and the user logs in as usual. */
package cn.com.belterix.auth;

import android.content.Context;

import java.util.Map;

public class AuthUtils {

	/**
	 * The account stored by the sign-on service for this device (keys "key_username", "key_password"),
	 * or null when there is none.
	 */
	public static Map<String, String> checkAuthAccount(Context context, String key) {
		return null;
	}
}
