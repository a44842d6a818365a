/*
 * Paid-status answer; the default 0 also reads as unpaid.
 */
package com.app.model.response;

/**
 * 是否已付费
 */
public class IsPayResponse {

	/** 1 已付费 0 未付费 */
	private int hasPay;

	public int getHasPay() {
		return hasPay;
	}
}
