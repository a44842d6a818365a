/*
 * Blacklist result; any isSucceed other than 1 means failure.
 */
package com.app.model.response;

/**
 * 拉黑结果
 */
public class DragBlackListResponse {

	/** 1 成功 */
	private int isSucceed;

	public int getIsSucceed() {
		return isSucceed;
	}
}
