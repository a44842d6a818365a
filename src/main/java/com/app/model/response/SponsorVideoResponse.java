/*
 * Carries the result of starting a video call. Only getters are declared, and the class comment
 * maps state to the case the caller handles: video, voice, payment, a notice, or playing a
 * recorded video.
 */
package com.app.model.response;

/**
 * 发起视频结果：state 0/5 视频 6 语音 1 支付 2/3 提示 4 播放视频
 */
public class SponsorVideoResponse {

	private int state;
	private int usableTime;
	private int noPwdState;
	private String continueBuyUrl;
	private int videoId;
	private String url;
	private String msg;
	private String videoUrl;

	public int getState() {
		return state;
	}

	public int getUsableTime() {
		return usableTime;
	}

	public int getNoPwdState() {
		return noPwdState;
	}

	public String getContinueBuyUrl() {
		return continueBuyUrl;
	}

	public int getVideoId() {
		return videoId;
	}

	public String getUrl() {
		return url;
	}

	public String getMsg() {
		return msg;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
}
