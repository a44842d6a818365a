/*
 * Reply settings: a flag that prompts voice recording, and the address of an already recorded
 * voice.
 */
package com.app.model;

/**
 * 回复配置
 */
public class ReplyCfg {

	/** 1 上传头像后未录语音的女用户去录语音 */
	private int noImgUploadVoice;
	/** 已录的语音 */
	private String voiceUrl;

	public int getNoImgUploadVoice() {
		return noImgUploadVoice;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}
}
