/*
 * Advanced-member check; an unset field defaults to 0, meaning not a member.
 */
package com.app.model.response;

/**
 * 是否高级会员 /setting/isSeniorMember
 */
public class IsSeniorMemberResponse {

	/** 1 是 */
	private int isSucceed;

	public int getIsSucceed() {
		return isSucceed;
	}
}
