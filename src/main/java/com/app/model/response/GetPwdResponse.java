/*
 * Password recovery by SMS: a description, the number to text and the message content to send.
 */
package com.app.model.response;

/**
 * 短信找回密码 /user/getPwd
 */
public class GetPwdResponse {

	private String description;
	/** 短信号码 */
	private String number;
	/** 短信内容 */
	private String content;

	public String getDescription() {
		return description;
	}

	public String getNumber() {
		return number;
	}

	public String getContent() {
		return content;
	}
}
