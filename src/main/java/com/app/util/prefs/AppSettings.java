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
		if (instance == null || instance.context != YYApplication.getInstance()) {
			instance = new AppSettings(YYApplication.getInstance());
		}
		return instance;
	}

	public boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public void putBoolean(String key, boolean value) {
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
		return getInt("gender", 0);
	}

	public void setGender(int gender) {
		putInt("gender", gender);
	}
}
