/*
 * Wraps one nearby person's basic profile as a single UserBase.
 */
package com.app.model;

/**
 * 附近的人
 */
public class NearbyUser {

	private UserBase userBase;

	public UserBase getUserBase() {
		return userBase;
	}
}
