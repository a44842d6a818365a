/*
 * Serializable province id and name with getters only, so its values come from reflective
 * deserialization.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 地区
 */
public class Area implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 省份id */
	private int provinceId;
	/** 省份名称 */
	private String provinceName;

	public int getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}
}
