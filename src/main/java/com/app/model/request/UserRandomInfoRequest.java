/*
 * Pre-registration body that asks for random profile data by age, gender and location, fields also
 * sent in RegisterRequest.
 */
package com.app.model.request;

import com.app.model.LocationInfo;

/**
 * 注册前取一份随机资料 /speedDating/getUserRandomInfo
 */
public class UserRandomInfoRequest {

	private int age;
	private int gender;
	private LocationInfo locationInfo;

	public UserRandomInfoRequest(int age, int gender, LocationInfo locationInfo) {
		this.age = age;
		this.gender = gender;
		this.locationInfo = locationInfo;
	}
}
