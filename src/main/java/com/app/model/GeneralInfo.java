/*
 * Read-only pay-dialog settings in which every value, flags and counts included, is a String.
 * Callers must parse numbers themselves, for example with Integer.parseInt on signingNum. There
 * are no setters, so the fields come from deserialization.
 */
package com.app.model;

/**
 * 支付弹层配置(数字均为文本)
 */
public class GeneralInfo {

	/** 一级开关 1开 */
	private String secondFlag;
	private String txt1;
	private String txt2;
	/** 弹层页面 */
	private String url;
	/** 已签约免密支付：开关、第几次弹出 */
	private String signingFlag;
	private String signingNum;
	/** 未签约：开关、第几次弹出 */
	private String noSigningFlag;
	private String noSigningNum;

	public String getSecondFlag() {
		return secondFlag;
	}

	public String getTxt1() {
		return txt1;
	}

	public String getTxt2() {
		return txt2;
	}

	public String getUrl() {
		return url;
	}

	public String getSigningFlag() {
		return signingFlag;
	}

	public String getSigningNum() {
		return signingNum;
	}

	public String getNoSigningFlag() {
		return noSigningFlag;
	}

	public String getNoSigningNum() {
		return noSigningNum;
	}
}
