/*
 * Registration result: the new user and session id, plus flags and data that decide what follows.
 * These cover the send dialog, a red packet, ad config, a direct-sale flag, location display, the
 * greeting manager, photo upload, the Q&A step and a list of users. All fields are read-only, and
 * the int flags default to 0.
 */
package com.app.model.response;

import com.app.model.RegRedPacketInfo;
import com.app.model.User;

import java.util.List;

/**
 * 注册结果
 */
public class RegisterResponse {

	private User user;
	/** 服务器会话id */
	private String sessionId;
	private boolean showSendDialog;
	private RegRedPacketInfo regRedPacket;
	/** 第三方广告配置 */
	private String thirdAdConfig;
	/** 直销标识 */
	private int isAppDirectFlag;
	private int isShowLBS;
	private int isShowSayHelloButlerDialog;
	/** 上传头像开关 */
	private int isUploadPhotoUserInfoFlag;
	/** 1 先答注册问答 */
	private int isQaSwitch;
	private List<User> listUser;

	public User getUser() {
		return user;
	}

	public String getSessionId() {
		return sessionId;
	}

	public boolean isShowSendDialog() {
		return showSendDialog;
	}

	public RegRedPacketInfo getRegRedPacket() {
		return regRedPacket;
	}

	public String getThirdAdConfig() {
		return thirdAdConfig;
	}

	public int getIsAppDirectFlag() {
		return isAppDirectFlag;
	}

	public int getIsShowLBS() {
		return isShowLBS;
	}

	public int getIsShowSayHelloButlerDialog() {
		return isShowSayHelloButlerDialog;
	}

	public int getIsUploadPhotoUserInfoFlag() {
		return isUploadPhotoUserInfoFlag;
	}

	public int getIsQaSwitch() {
		return isQaSwitch;
	}

	public List<User> getListUser() {
		return listUser;
	}
}
