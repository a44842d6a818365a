/*
 * Greeting result: a success flag, a message text and the other side's contact details as text.
 */
package com.app.model.response;

/**
 * 打招呼结果
 */
public class SayHelloResponse {

	/** 1 成功 */
	private int isSucceed;
	private String msg;
	/** 对方的联系信息 */
	private String contactMsg;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public String getContactMsg() {
		return contactMsg;
	}
}
