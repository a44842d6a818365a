/*
 * Unblacklist result; any isSucceed other than 1 means failure.
 */
package com.app.model.response;

/**
 * 取消拉黑结果
 */
public class CancelBlackListResponse {

	/** 1 成功 */
	private int isSucceed;

	public int getIsSucceed() {
		return isSucceed;
	}
}
