/*
 * Reports whether the system restricts this app's background data.
 */
package com.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

public class NetUtil {

	/** 系统限制了本应用的后台流量(省流量模式) */
	public static boolean isRestricted(Context context) {
		// getRestrictBackgroundStatus exists only from API 24, so older devices report no
		// restriction.
		if (Build.VERSION.SDK_INT < 24) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager != null
				&& manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
	}
}
