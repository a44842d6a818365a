/*
 * Server switches that drive UI choices: face display in video, image blur, the drifting-bottle
 * entry, membership, phone check-in, the default avatar, contact and online-state display, and SMS
 * greeting sender details. Callers compare the flags against fixed values, and isLeakingFacee is
 * the only one that can be changed locally.
 */
package com.app.model;

/**
 * 其他配置
 */
public class OtherCfg {

	/** 视频是否露脸 1是 */
	private int isLeakingFacee;
	/** 图片模糊开关 2/3/4 开 */
	private String lbsFlag;
	/** 漂流瓶入口：bottleShow 为 1 且 bottleType 为 2 时显示 */
	private int bottleShow;
	/**
	 * Both values must match: bottleShow 1 with bottleType 1 still hides the entry.
	 */
	private int bottleType;
	/** 会员功能是否开启 */
	private boolean memberOn;
	/** 手机状态，1 时不显示话费签到 */
	private int phoneStatus;
	/** 默认头像地址(审核中的头像显示它) */
	private String defaultHeadUrl;
	/** 1 显示会员的微信、QQ 查看入口 */
	private int showContactFlag;
	/** 会员空间是否显示对方在线状态 */
	private boolean showOnlineState;
	/** 短信打招呼：发送方、签名、收信方、人设(数字) */
	private String senderId;
	private String senderSign;
	private String addresseeId;
	/**
	 * Persona is numeric text here, but SendMessageRequest takes it as an int, so it must be
	 * parsed before sending.
	 */
	private String persona;

	public int getIsLeakingFacee() {
		return isLeakingFacee;
	}

	public void setIsLeakingFacee(int isLeakingFacee) {
		this.isLeakingFacee = isLeakingFacee;
	}

	public String getLbsFlag() {
		return lbsFlag;
	}

	public int getBottleShow() {
		return bottleShow;
	}

	public int getBottleType() {
		return bottleType;
	}

	public boolean isMemberOn() {
		return memberOn;
	}

	public int getPhoneStatus() {
		return phoneStatus;
	}

	public String getDefaultHeadUrl() {
		return defaultHeadUrl;
	}

	public int getShowContactFlag() {
		return showContactFlag;
	}

	public boolean isShowOnlineState() {
		return showOnlineState;
	}

	public String getSenderId() {
		return senderId;
	}

	public String getSenderSign() {
		return senderSign;
	}

	public String getAddresseeId() {
		return addresseeId;
	}

	public String getPersona() {
		return persona;
	}
}
