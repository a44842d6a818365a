/*
 * Wraps the app's private "app_settings" SharedPreferences. Typed getters and setters sit under
 * named keys for login, profile and per-account data. One instance is shared and rebuilt if the
 * application instance changes.
 */
package com.app.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.YYApplication;

/**
 * 应用设置(SharedPreferences)
 */
public class AppSettings {

	private static AppSettings instance;

	private final Context context;

	private final SharedPreferences prefs;

	private AppSettings(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
	}

	public static synchronized AppSettings getInstance() {
		// Synchronized lazy creation. The instance is rebuilt when the stored context is no longer
		// the current application object.
		if (instance == null || instance.context != YYApplication.getInstance()) {
			instance = new AppSettings(YYApplication.getInstance());
		}
		return instance;
	}

	public boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public void putBoolean(String key, boolean value) {
		// apply writes asynchronously; the in-memory value is visible at once, and the disk write
		// happens later.
		prefs.edit().putBoolean(key, value).apply();
	}

	public int getInt(String key, int def) {
		return prefs.getInt(key, def);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public long getLong(String key, long def) {
		return prefs.getLong(key, def);
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	public String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	/** 当前用户id */
	public String getUid() {
		return getString("uid", "");
	}

	public void setUid(String uid) {
		putString("uid", uid);
	}

	/** 性别 0男 1女 */
	public int getGender() {
		// Defaults to 0 when nothing has been saved.
		return getInt("gender", 0);
	}

	public void setGender(int gender) {
		putInt("gender", gender);
	}

	/** 登录时间戳 */
	public void setLoginStamp(long stamp) {
		putLong("loginStamp", stamp);
	}

	/** 上次登录时间 */
	public void setLastLoginTime(long time) {
		putLong("lastLoginTime", time);
	}

	public void setLoginToken(String token) {
		putString("loginToken", token);
	}

	/** 注册引导进行到的步骤 */
	public int getRegisterStep() {
		return getInt("registerStep", 0);
	}

	/** 当前用户的引导步骤键 */
	public String getStepKey() {
		// The key is per user, for example "step_42" for uid "42".
		return "step_" + getUid();
	}

	public void setShowLbs(int showLbs) {
		putInt("showLbs", showLbs);
	}

	/** 账号的登录时间 */
	public void saveLoginTime(String account, String time) {
		// Each account gets its own key, for example "loginTime_" + account.
		putString("loginTime_" + account, time);
	}

	/** 账号对应的来源id */
	public void saveAccountId(String account, String accountId) {
		putString("accountId_" + account, accountId);
	}

	/** 资料拦截开关 */
	public void setInterceptInfo(boolean intercept) {
		putBoolean("interceptInfo", intercept);
	}

	/** 默认头像地址(审核中的头像显示它) */
	public String getDefaultHeadUrl() {
		return getString("defaultHeadUrl", "");
	}

	/** 手机状态，1 时不显示话费签到 */
	public int getPhoneStatus() {
		return getInt("phoneStatus", 0);
	}

	/** 最近上传的头像地址 */
	public void setHeadUrl(String headUrl) {
		putString("headUrl", headUrl);
	}
}
