/*
 * Result of a password-free payment, with the flag kept as numeric text.
 */
package com.app.model;

/**
 * 免密支付结果
 */
public class NoPasswordStatus {

	/** 1、2 支付成功，其他未成功(数字文本) */
	private String flag;

	public String getFlag() {
		return flag;
	}
}
