/*
 * Registration body with two forms. The short constructor sets only age, gender, source id,
 * location and device id, and leaves the profile fields null. The long one chains to it and then
 * adds birthday, diploma, work, income, height and the disposition and hobby id lists.
 */
package com.app.model.request;

import com.app.model.LocationInfo;

import java.util.List;

/**
 * 注册 /user/register：年龄、性别，可带选中的资料
 */
public class RegisterRequest {

	private int age;
	private int gender;
	/** 来源id */
	private String id;
	private LocationInfo locationInfo;
	private String deviceId;
	private String birthday;
	private String diploma;
	private String work;
	private String income;
	private String height;
	private List<String> listDisposition;
	private List<String> listHobby;

	public RegisterRequest(int age, int gender, String id, LocationInfo locationInfo, String deviceId) {
		this.age = age;
		this.gender = gender;
		this.id = id;
		this.locationInfo = locationInfo;
		this.deviceId = deviceId;
	}

	public RegisterRequest(int age, int gender, String id, LocationInfo locationInfo, String deviceId, String birthday,
			String diploma, String work, String income, String height, List<String> listDisposition, List<String> listHobby) {
		// Chaining keeps the five core fields set in one place, so both forms stay consistent.
		this(age, gender, id, locationInfo, deviceId);
		this.birthday = birthday;
		this.diploma = diploma;
		this.work = work;
		this.income = income;
		this.height = height;
		this.listDisposition = listDisposition;
		this.listHobby = listHobby;
	}
}
