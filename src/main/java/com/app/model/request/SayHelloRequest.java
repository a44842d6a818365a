/*
 * Greeting body. The two-argument form leaves count at 0; the three-argument form chains to it and
 * then sets count.
 */
package com.app.model.request;

/**
 * 打招呼 /msg/sayHello
 */
public class SayHelloRequest {

	private String userId;
	/** 打招呼来源类型 */
	private int type;
	/** 第几次打招呼 */
	private int count;

	public SayHelloRequest(String userId, int type) {
		this.userId = userId;
		this.type = type;
	}

	public SayHelloRequest(String userId, int type, int count) {
		this(userId, type);
		this.count = count;
	}
}
