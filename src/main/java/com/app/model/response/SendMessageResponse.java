/*
 * Holds the result of sending a message; isSucceed is 1 on success.
 */
package com.app.model.response;

/**
 * 短信传情结果
 */
public class SendMessageResponse {

	/** 1 成功 */
	private int isSucceed;

	public int getIsSucceed() {
		return isSucceed;
	}
}
