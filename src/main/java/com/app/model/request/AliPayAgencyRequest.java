/*
 * Order body for agency payment; the service id, type and price are all text, fixed at
 * construction.
 */
package com.app.model.request;

/**
 * 代扣支付下单 /pay/aliPayAgencyApp
 */
public class AliPayAgencyRequest {

	private String serviceId;
	private String serviceType;
	private String price;

	public AliPayAgencyRequest(String serviceId, String serviceType, String price) {
		this.serviceId = serviceId;
		this.serviceType = serviceType;
		this.price = price;
	}
}
