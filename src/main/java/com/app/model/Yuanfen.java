/*
 * Wraps one recommended match's basic profile as a UserBase.
 */
package com.app.model;

/**
 * 缘分推荐
 */
public class Yuanfen {

	private UserBase userBase;

	public UserBase getUserBase() {
		return userBase;
	}
}
