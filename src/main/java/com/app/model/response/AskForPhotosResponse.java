/*
 * Photo request result: a success flag, an error type that marks the no-own-avatar case, and a
 * message.
 */
package com.app.model.response;

/**
 * 索要照片结果
 */
public class AskForPhotosResponse {

	/** 1 成功 */
	private int isSucceed;
	/** 1 自己没有头像 */
	private int errType;
	private String msg;

	public int getIsSucceed() {
		return isSucceed;
	}

	public int getErrType() {
		return errType;
	}

	public String getMsg() {
		return msg;
	}
}
