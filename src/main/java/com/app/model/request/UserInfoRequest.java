/*
 * Member detail query: the target id, the source value and the appDirect value, all set once.
 */
package com.app.model.request;

/**
 * 会员详情 /space/userInfo
 */
public class UserInfoRequest {

	private String userId;
	/** 0 打开空间 1 下一位 */
	private int source;
	private int appDirect;

	public UserInfoRequest(String userId, int source, int appDirect) {
		this.userId = userId;
		this.source = source;
		this.appDirect = appDirect;
	}
}
