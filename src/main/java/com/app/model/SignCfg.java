/*
 * Lazily created holder whose getSignInfo reads the check-in info again from settings on every
 * call.
 */
package com.app.model;

import com.app.util.prefs.AppSettings;
import com.google.gson.Gson;

/**
 * 话费签到配置：签到信息以 JSON 存在设置中(键 signInfo)
 */
public class SignCfg {

	private static SignCfg instance;

	public static synchronized SignCfg getInstance() {
		if (instance == null) {
			instance = new SignCfg();
		}
		return instance;
	}

	public SignInfo getSignInfo() {
		// Parses the JSON under signInfo on each call, with no caching; a null stored string makes
		// Gson return null.
		return new Gson().fromJson(AppSettings.getInstance().getString("signInfo", null), SignInfo.class);
	}
}
