package com.app.model.response;

/**
 * 免密支付是否开通 /pay/isNoPassword
 */
public class IsNoPasswordResponse {

	/** true 已签约 */
	private boolean status;

	public boolean isStatus() {
		return status;
	}
}
