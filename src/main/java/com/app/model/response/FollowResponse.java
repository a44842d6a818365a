/*
 * Follow result with a 1-means-success flag and a message text.
 */
package com.app.model.response;

/**
 * 关注结果
 */
public class FollowResponse {

	/** 1 成功 */
	private int isSucceed;
	private String msg;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}
}
