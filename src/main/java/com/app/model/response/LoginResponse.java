package com.app.model.response;

import com.app.model.User;

/**
 * 登录结果
 */
public class LoginResponse {

	private User user;
	/** 第三方广告配置 */
	private String thirdAdConfig;
	/** 是否显示打招呼管家 */
	private int isShowSayHelloButlerDialog;

	public User getUser() {
		return user;
	}

	public String getThirdAdConfig() {
		return thirdAdConfig;
	}

	public int getIsShowSayHelloButlerDialog() {
		return isShowSayHelloButlerDialog;
	}
}
