package com.app.model.response;

import com.app.model.OtherCfg;

/**
 * 配置信息 /setting/getConfigInfo
 */
public class GetConfigInfoResponse {

	private OtherCfg otherCfg;

	public OtherCfg getOtherCfg() {
		return otherCfg;
	}

	public void setOtherCfg(OtherCfg otherCfg) {
		this.otherCfg = otherCfg;
	}
}
