/*
 * The service flags are text, so compare them with "1" rather than the int 1, for example with
 * equals("1").
 */
package com.app.model.response;

/**
 * 已开通的服务 /setting/getServiceType(数字文本)
 */
public class GetServiceTypeResponse {

	/** 1 已开通读信 */
	private String isUserReadmsg;
	/** 1 有豆 */
	private String isUserBeans;

	public String getIsUserReadmsg() {
		return isUserReadmsg;
	}

	public String getIsUserBeans() {
		return isUserBeans;
	}
}
