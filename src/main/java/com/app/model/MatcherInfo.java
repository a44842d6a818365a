/*
 * Read-only match criteria for a partner: region, age and height ranges, a minimum education id
 * and an income id. It is serializable and is held by User, so it travels with serialized user
 * profiles.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 征友条件
 */
public class MatcherInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 地区 */
	private Area area;
	/** 最小年龄 */
	private int minAge;
	/** 最大年龄 */
	private int maxAge;
	/** 最低身高 */
	private int minHeight;
	/** 最高身高 */
	private int maxHeight;
	/** 最低学历id */
	private int minimumDiploma;
	/** 收入id */
	private int income;

	public Area getArea() {
		return area;
	}

	public int getMinAge() {
		return minAge;
	}

	public int getMaxAge() {
		return maxAge;
	}

	public int getMinHeight() {
		return minHeight;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public int getMinimumDiploma() {
		return minimumDiploma;
	}

	public int getIncome() {
		return income;
	}
}
