/*
 * Bean balance check; only 1 means short, and the default 0 means enough.
 */
package com.app.model.response;

/**
 * 豆是否不足 /setting/isShortageOfBeans
 */
public class IsShortageOfBeansResponse {

	/** 1 不足 */
	private int isShortageOfBeans;

	public int getIsShortageOfBeans() {
		return isShortageOfBeans;
	}
}
