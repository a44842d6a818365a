/*
 * Body carrying the service id to charge without a password.
 */
package com.app.model.request;

/**
 * 免密支付 /pay/goNoPasswordPayApp
 */
public class GoNoPasswordPayRequest {

	private String serviceId;

	public GoNoPasswordPayRequest(String serviceId) {
		this.serviceId = serviceId;
	}
}
