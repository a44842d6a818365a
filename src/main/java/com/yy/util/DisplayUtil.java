package com.yy.util;

import android.content.res.Resources;

public class DisplayUtil {

	/** dp 转 px；也用于类的静态初始化，故取系统的屏幕密度 */
	public static int dpToPx(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
