/*
 * Wraps one video user's basic profile as a single UserBase.
 */
package com.app.model;

/**
 * 视频用户
 */
public class VideoGirlUser {

	private UserBase userBase;

	public UserBase getUserBase() {
		return userBase;
	}
}
