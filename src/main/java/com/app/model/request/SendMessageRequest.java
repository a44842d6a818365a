/*
 * SMS greeting body built in one call. The sender id, signature and addressee id share names with
 * OtherCfg's fields, but persona is an int here and text there, so it needs parsing.
 */
package com.app.model.request;

/**
 * 短信传情 /setting/sendMassage
 */
public class SendMessageRequest {

	/** 收信人 */
	private String userId;
	private String text;
	private String senderId;
	private String senderSign;
	private int persona;
	private String addresseeId;
	private int type;

	public SendMessageRequest(String userId, String text, String senderId, String senderSign, int persona, String addresseeId, int type) {
		this.userId = userId;
		this.text = text;
		this.senderId = senderId;
		this.senderSign = senderSign;
		this.persona = persona;
		this.addresseeId = addresseeId;
		this.type = type;
	}
}
