/*
 * Server configuration bundle. It holds plain config objects for misc switches, payment pages and
 * replies, the check-in info, and the instances of three singleton config types. otherCfg is the
 * only part with a setter, so it can be replaced after parsing.
 */
package com.app.model.response;

import com.app.model.NiceGirlCfg;
import com.app.model.OtherCfg;
import com.app.model.PayDialogCfg;
import com.app.model.PayUrlCfg;
import com.app.model.ReplyCfg;
import com.app.model.SeniorMemberCfg;
import com.app.model.SignInfo;

/**
 * 配置信息 /setting/getConfigInfo
 */
public class GetConfigInfoResponse {

	private OtherCfg otherCfg;

	private PayUrlCfg payUrlCfg;

	private ReplyCfg replyCfg;

	/** 话费签到信息，存入设置(见 SignCfg) */
	private SignInfo signInfo;

	/** 以下三项载入各自的单例，见 YYApplication.setConfigInfo */
	private PayDialogCfg payDialogCfg;

	private SeniorMemberCfg seniorMemberCfg;

	private NiceGirlCfg niceGirlCfg;

	public OtherCfg getOtherCfg() {
		return otherCfg;
	}

	public void setOtherCfg(OtherCfg otherCfg) {
		this.otherCfg = otherCfg;
	}

	public PayUrlCfg getPayUrlCfg() {
		return payUrlCfg;
	}

	public ReplyCfg getReplyCfg() {
		return replyCfg;
	}

	public SignInfo getSignInfo() {
		return signInfo;
	}

	/**
	 * Returns the delivered object, not PayDialogCfg.getInstance(); the two are the same only
	 * after setInstance is called with it.
	 */
	public PayDialogCfg getPayDialogCfg() {
		return payDialogCfg;
	}

	public SeniorMemberCfg getSeniorMemberCfg() {
		return seniorMemberCfg;
	}

	public NiceGirlCfg getNiceGirlCfg() {
		return niceGirlCfg;
	}
}
