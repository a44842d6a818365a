/*
 * Body naming the user to remove from the blacklist; set once.
 */
package com.app.model.request;

/**
 * 取消拉黑 /space/cancelBlackList
 */
public class CancelBlackListRequest {

	private String userId;

	public CancelBlackListRequest(String userId) {
		this.userId = userId;
	}
}
