/*
 * Holds a random profile; type is a String, so compare it with equals.
 */
package com.app.model.response;

import com.app.model.User;

/**
 * 随机资料："1" 带资料，"0" 没有
 */
public class UserRandomInfoResponse {

	private String type;
	private User user;

	public String getType() {
		return type;
	}

	public User getUser() {
		return user;
	}
}
