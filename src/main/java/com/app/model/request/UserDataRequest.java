/*
 * Body carrying the one user id the data is fetched for.
 */
package com.app.model.request;

/**
 * 用户数据(问答、新鲜事、访客数) /ugc2/userData
 */
public class UserDataRequest {

	private String userId;

	public UserDataRequest(String userId) {
		this.userId = userId;
	}
}
