/*
 * Decides the greeting path; for example, with payType 2 the paid options are shown along with
 * tokenNum and helloNumber.
 */
package com.app.model.response;

/**
 * 打招呼类型 /pay/getSayHelloType
 */
public class GetSuperSayHelloTypeResponse {

	/** 0 直接打招呼，其他显示付费选项 */
	private int payType;
	/** 令牌数 */
	private int tokenNum;
	/** 招呼数 */
	private int helloNumber;

	public int getPayType() {
		return payType;
	}

	public int getTokenNum() {
		return tokenNum;
	}

	public int getHelloNumber() {
		return helloNumber;
	}
}
