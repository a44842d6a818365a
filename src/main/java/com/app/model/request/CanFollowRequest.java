/*
 * Body naming the user to unfollow; the id is set once.
 */
package com.app.model.request;

/**
 * 取消关注 /space/canFollow
 */
public class CanFollowRequest {

	private String userId;

	public CanFollowRequest(String userId) {
		this.userId = userId;
	}
}
