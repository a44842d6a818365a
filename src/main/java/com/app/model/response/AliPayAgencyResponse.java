/*
 * Order result; with any flag other than 2, msg is not a payment address.
 */
package com.app.model.response;

/**
 * 代扣支付下单结果
 */
public class AliPayAgencyResponse {

	/** 2 msg 为支付地址 */
	private int flag;
	private String msg;

	public int getFlag() {
		return flag;
	}

	public String getMsg() {
		return msg;
	}
}
