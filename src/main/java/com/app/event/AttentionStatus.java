/*
 * Immutable event that pairs a member id with whether that member is now followed.
 */
package com.app.event;

/**
 * 对某会员的关注状态变化
 */
public class AttentionStatus {

	private String userId;
	private boolean follow;

	public AttentionStatus(String userId, boolean follow) {
		this.userId = userId;
		this.follow = follow;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isFollow() {
		return follow;
	}
}
