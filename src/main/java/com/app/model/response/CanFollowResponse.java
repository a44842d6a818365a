/*
 * Unfollow result with a 1-means-success flag and a server message.
 */
package com.app.model.response;

/**
 * 取消关注结果
 */
public class CanFollowResponse {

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
