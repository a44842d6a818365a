/*
 * Addresses of three payment pages sent by the server: advanced membership, plain membership, and
 * the page for viewing online state.
 */
package com.app.model;

/**
 * 支付页地址配置
 */
public class PayUrlCfg {

	/** 高级会员开通页 */
	private String serviceApplyModeUrl;
	/** 购买会员页 */
	private String simpleInfoUrl;
	/** 查看在线状态的购买页 */
	private String userStateUrl;

	public String getServiceApplyModeUrl() {
		return serviceApplyModeUrl;
	}

	public String getSimpleInfoUrl() {
		return simpleInfoUrl;
	}

	public String getUserStateUrl() {
		return userStateUrl;
	}
}
