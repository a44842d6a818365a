/*
 * Read-only pair of int ids, one for the category and one for the option, filled by
 * deserialization.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 在意的方面
 */
public class CareAbout implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 类别id */
	private int type;
	/** 选项id */
	private int options;

	public int getType() {
		return type;
	}

	public int getOptions() {
		return options;
	}
}
