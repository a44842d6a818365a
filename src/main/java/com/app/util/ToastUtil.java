/*
 * Groups static helpers for toasts, the SIM state, the gender check, image URL checks, package
 * lookup and reading reply config.
 */
package com.app.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.app.YYApplication;
import com.app.model.ReplyCfg;
import com.app.model.response.GetConfigInfoResponse;
import com.app.util.prefs.AppSettings;
import com.yy.util.text.StringUtil;

public class ToastUtil {

	/** msg 为 null 时与 Android 一样显示空文字 */
	public static void showToast(String msg) {
		// A null message is shown as empty text.
		Toast.makeText(YYApplication.getInstance(), msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
	}

	/** 是否支持话费支付(SIM 卡可用) */
	public static boolean isSupported() {
		TelephonyManager manager = (TelephonyManager) YYApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// Only SIM_STATE_READY counts; an absent or locked SIM returns false.
		return manager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** 按毫秒显示，长于短提示的用长提示 */
	public static void showToastWithDuration(String msg, int durationMs) {
		// Anything over 2000 ms uses LENGTH_LONG. For example, 3000 gives long and 2000 gives
		// short.
		Toast.makeText(YYApplication.getInstance(), msg, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** 当前用户是男性(性别 0) */
	public static boolean isMale() {
		// Gender defaults to 0 when unset, so this returns true before a gender is saved.
		return AppSettings.getInstance().getGender() == 0;
	}

	/** 是否可用的图片地址 */
	public static boolean hasImage(String url) {
		return !StringUtil.isEmpty(url) && url.startsWith("http");
	}

	/** 是否安装了某应用 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Throws NameNotFoundException when the package is absent, which becomes false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 配置里的回复设置，没取到配置时为 null */
	public static ReplyCfg getReplyCfg() {
		GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
		// Config is null until it has been fetched.
		return configInfo != null ? configInfo.getReplyCfg() : null;
	}
}
