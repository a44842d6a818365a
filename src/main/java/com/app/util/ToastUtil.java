package com.app.util;

import android.widget.Toast;

import com.app.YYApplication;
import com.app.util.prefs.AppSettings;
import com.yy.util.text.StringUtil;

public class ToastUtil {

	public static void showToast(String msg) {
		Toast.makeText(YYApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}

	/** 按毫秒显示，长于短提示的用长提示 */
	public static void showToastWithDuration(String msg, int durationMs) {
		Toast.makeText(YYApplication.getInstance(), msg, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** 当前用户是男性(性别 0) */
	public static boolean isMale() {
		return AppSettings.getInstance().getGender() == 0;
	}

	/** 是否可用的图片地址 */
	public static boolean hasImage(String url) {
		return !StringUtil.isEmpty(url) && url.startsWith("http");
	}
}
