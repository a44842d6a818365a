/*
 * Body naming the user to blacklist; the id is set once.
 */
package com.app.model.request;

/**
 * 拉黑 /space/dragBlackList
 */
public class DragBlackListRequest {

	private String userId;

	public DragBlackListRequest(String userId) {
		this.userId = userId;
	}
}
