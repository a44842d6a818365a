package com.app.model.response;

/**
 * 消耗道具 /pay/consumeProps
 */
public class ConsumePropsResponse {

	/** 1 已消耗 2 令牌不足 */
	private int errorCode;

	public int getErrorCode() {
		return errorCode;
	}
}
