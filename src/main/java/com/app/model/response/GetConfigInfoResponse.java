package com.app.model.response;

import com.app.model.OtherCfg;
import com.app.model.PayUrlCfg;
import com.app.model.ReplyCfg;

/**
 * 配置信息 /setting/getConfigInfo
 */
public class GetConfigInfoResponse {

	private OtherCfg otherCfg;

	private PayUrlCfg payUrlCfg;

	private ReplyCfg replyCfg;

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
}
