/*
 * Global holder for server-sent payment dialog texts; three GeneralInfo slots choose a dialog by
 * the member's online state or by a contact-request reply.
 */
package com.app.model;

/**
 * 支付弹层配置(服务器下发，setInstance 载入)
 */
public class PayDialogCfg {

	private static PayDialogCfg instance = new PayDialogCfg();

	/** 弹层二：会员不在线 */
	private GeneralInfo generalInfo2;
	/** 弹层四：会员在线 */
	private GeneralInfo generalInfo4;
	/** 弹层五：回复索要联系方式 */
	private GeneralInfo generalInfo5;

	public static PayDialogCfg getInstance() {
		return instance;
	}

	public static void setInstance(PayDialogCfg cfg) {
		// Null becomes an empty config, so getInstance() is never null; the GeneralInfo slots
		// themselves can still be null.
		instance = cfg != null ? cfg : new PayDialogCfg();
	}

	public GeneralInfo getGeneralInfo2() {
		return generalInfo2;
	}

	public GeneralInfo getGeneralInfo4() {
		return generalInfo4;
	}

	public GeneralInfo getGeneralInfo5() {
		return generalInfo5;
	}
}
