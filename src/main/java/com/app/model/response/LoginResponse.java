/*
 * Login result: the full user, the server session id, third-party ad config text, and a flag for
 * showing the greeting-manager dialog.
 */
package com.app.model.response;

import com.app.model.User;

/**
 * 登录结果
 */
public class LoginResponse {

	private User user;
	/** 服务器会话id */
	private String sessionId;
	/** 第三方广告配置 */
	private String thirdAdConfig;
	/** 是否显示打招呼管家 */
	private int isShowSayHelloButlerDialog;

	public User getUser() {
		return user;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getThirdAdConfig() {
		return thirdAdConfig;
	}

	public int getIsShowSayHelloButlerDialog() {
		return isShowSayHelloButlerDialog;
	}
}
