/*
 * Core profile shared by the listing models here: id, nickname, age, height, gender, avatar,
 * region, zodiac id, media and greeting flags, membership flags, reputation level and
 * verification. It is the serializable base of User and is wrapped by NearbyUser, VideoGirlUser,
 * Yuanfen and Tweet.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 用户基本信息
 */
public class UserBase implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 用户id */
	private String id;
	/** 昵称 */
	private String nickName;
	/** 年龄 */
	private int age;
	/** 身高(cm) */
	private String height;
	/** 性别 0男 1女 */
	private int gender;
	/** 头像 */
	private Image image;
	/** 地区 */
	private Area area;
	/** 星座id */
	private String constellation;
	/** 是否显示视频 1是 */
	private int showVideo;
	/** 是否显示语音 1是 */
	private int showVoice;
	/** 是否已打招呼 */
	private boolean sayHello;
	/** 是否豆币用户 1是 */
	private int isBeanUser;
	/** 是否VIP 1是 */
	private int isVipUser;
	/** 是否包月 1是 */
	private int isMonthly;
	/** 信誉等级 */
	private int level;
	/** 是否认证 1是 */
	private int isAuthentication;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public int getAge() {
		return age;
	}

	/**
	 * Height is text in cm, while MatcherInfo's height bounds are ints, so parse it before a range
	 * check: "170" fits 160 to 175.
	 */
	public String getHeight() {
		return height;
	}

	/**
	 * 0 is also the int default, so an unset gender reads as male.
	 */
	public int getGender() {
		return gender;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public Area getArea() {
		return area;
	}

	public String getConstellation() {
		return constellation;
	}

	public int getShowVideo() {
		return showVideo;
	}

	public int getShowVoice() {
		return showVoice;
	}

	/**
	 * This is the only boolean among the state flags; the others use 1 for yes.
	 */
	public boolean isSayHello() {
		return sayHello;
	}

	/**
	 * Lets the greeting state change without reloading the profile.
	 */
	public void setSayHello(boolean sayHello) {
		this.sayHello = sayHello;
	}

	public int getIsBeanUser() {
		return isBeanUser;
	}

	public int getIsVipUser() {
		return isVipUser;
	}

	public int getIsMonthly() {
		return isMonthly;
	}

	public int getLevel() {
		return level;
	}

	public int getIsAuthentication() {
		return isAuthentication;
	}
}
