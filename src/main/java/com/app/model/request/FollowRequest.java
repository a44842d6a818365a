/*
 * Body naming the user to follow; the id is set once.
 */
package com.app.model.request;

/**
 * 关注 /space/follow
 */
public class FollowRequest {

	private String userId;

	public FollowRequest(String userId) {
		this.userId = userId;
	}
}
