/*
 * Phone-credit check-in info: a claimable flag and the address of its payment page.
 */
package com.app.model;

/**
 * 话费签到信息
 */
public class SignInfo {

	/** 是否可领取 1是 */
	private int totalFlag;
	/** 签到支付页地址 */
	private String url;

	public int getTotalFlag() {
		return totalFlag;
	}

	public String getUrl() {
		return url;
	}
}
