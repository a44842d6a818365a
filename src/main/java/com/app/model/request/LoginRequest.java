/*
 * Login body with account, password, login type, source id and device id, all set once in the
 * constructor with no checks.
 */
package com.app.model.request;

/**
 * 登录 /user/login
 */
public class LoginRequest {

	private String account;
	private String password;
	/** 登录类型 */
	private int type;
	/** 来源id */
	private String id;
	private String deviceId;

	public LoginRequest(String account, String password, int type, String id, String deviceId) {
		this.account = account;
		this.password = password;
		this.type = type;
		this.id = id;
		this.deviceId = deviceId;
	}
}
