/*
 * Paid-status query body that pairs a query type with the current user's id.
 */
package com.app.model.request;

/**
 * 是否已付费 /user/isPay
 */
public class IsPayRequest {

	/** 查询类型，传1 */
	private int type;
	/** 当前用户 */
	private String uid;

	public IsPayRequest(int type, String uid) {
		this.type = type;
		this.uid = uid;
	}
}
