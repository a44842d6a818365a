/*
 * Eagerly created holder that stores the registration red-packet info; the reference is final, so
 * only its contents ever change.
 */
package com.app.model;

/**
 * 注册红包配置(注册返回)
 */
public class RegRedPacketCfg {

	private static final RegRedPacketCfg instance = new RegRedPacketCfg();

	private RegRedPacketInfo regRedPacketInfo;

	public static RegRedPacketCfg getInstance() {
		return instance;
	}

	public void setRegRedPacketInfo(RegRedPacketInfo regRedPacketInfo) {
		this.regRedPacketInfo = regRedPacketInfo;
	}
}
