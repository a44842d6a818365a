/*
 * Static helpers that convert dp to pixels using the system display density and wake the screen
 * for a given time.
 */
package com.yy.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.PowerManager;

public class DisplayUtil {

	/** dp 转 px；也用于类的静态初始化，故取系统的屏幕密度 */
	public static int dpToPx(float dp) {
		// Adding 0.5 rounds to the nearest pixel; for example, 11 dp at density 1.5 gives 16.5 +
		// 0.5 = 17.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** 点亮屏幕并保持 ms 毫秒 */
	public static void showDelayed(Context context, int ms) {
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// acquire(ms) releases the wake lock by itself once the timeout passes.
		powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
				"app:showDelayed").acquire(ms);
	}
}
