/*
 * Global holder for advanced-member greeting settings plus two pieces of local session state. The
 * config fields come from the server through setInstance. temporaryServiceId and
 * memberSpaceChangeCount are the only fields with setters, and the app changes them while it runs.
 */
package com.app.model;

/**
 * 高级会员打招呼配置(服务器下发，setInstance 载入)，及本次使用的服务id、切换次数
 */
public class SeniorMemberCfg {

	private static SeniorMemberCfg instance = new SeniorMemberCfg();

	/** 1 开启短信打招呼按钮 */
	private int seniorMemberFlag;
	/** 非高级会员的支付提示 */
	private String spaceSeniorMemberPayTxt;
	private String checkboxServiceid;
	/** 豆不足的支付提示 */
	private String lessThanBeansTxt;
	private String lessThanBeansServiceid;
	/** 支付框样式 */
	private int dialogTypeFlag;
	/** 正在支付的服务id */
	private String temporaryServiceId;
	/** 会员空间切换按钮点击次数 */
	private int memberSpaceChangeCount;

	public static SeniorMemberCfg getInstance() {
		return instance;
	}

	public static void setInstance(SeniorMemberCfg cfg) {
		// Replacing the instance drops the current temporaryServiceId and click count, because a
		// fresh object starts at null and 0; a null argument yields an empty config.
		instance = cfg != null ? cfg : new SeniorMemberCfg();
	}

	public int getSeniorMemberFlag() {
		return seniorMemberFlag;
	}

	public String getSpaceSeniorMemberPayTxt() {
		return spaceSeniorMemberPayTxt;
	}

	public String getCheckboxServiceid() {
		return checkboxServiceid;
	}

	public String getLessThanBeansTxt() {
		return lessThanBeansTxt;
	}

	public String getLessThanBeansServiceid() {
		return lessThanBeansServiceid;
	}

	public int getDialogTypeFlag() {
		return dialogTypeFlag;
	}

	public String getTemporaryServiceId() {
		return temporaryServiceId;
	}

	public void setTemporaryServiceId(String temporaryServiceId) {
		this.temporaryServiceId = temporaryServiceId;
	}

	public int getMemberSpaceChangeCount() {
		return memberSpaceChangeCount;
	}

	public void setMemberSpaceChangeCount(int memberSpaceChangeCount) {
		// Plain setter with no bound; callers do their own incrementing.
		this.memberSpaceChangeCount = memberSpaceChangeCount;
	}
}
