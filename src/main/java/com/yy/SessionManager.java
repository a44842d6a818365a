/*
 * A lazily created singleton that stores the session id in AppSettings under the sessionId key,
 * and reads the screen width from the application's display metrics.
 */
package com.yy;

import com.app.util.prefs.AppSettings;

/**
 * 会话：会话id、屏幕宽度
 */
public class SessionManager {

	private static SessionManager instance;

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	/** 服务器会话id，没有时为空串 */
	public String getSessionId() {
		return AppSettings.getInstance().getString("sessionId", "");
	}

	/** 登录、注册返回的会话id */
	public void setSessionId(String sessionId) {
		AppSettings.getInstance().putString("sessionId", sessionId);
	}

	public int getScreenWidth() {
		// Relies on BaseApplication.onCreate having already set the instance.
		return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
	}
}
