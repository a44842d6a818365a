/*
 * Body asking which greeting type applies to one target user.
 */
package com.app.model.request;

/**
 * 打招呼类型 /pay/getSayHelloType
 */
public class GetSayHelloTypeRequest {

	/** 打招呼对象 */
	private String userId;

	public GetSayHelloTypeRequest(String userId) {
		this.userId = userId;
	}
}
