/*
 * Starts a video or voice chat with the target user, caller id, face flag, scene and a
 * plugin-missing flag. All values are set once, and the flags use 1 for yes.
 */
package com.app.model.request;

/**
 * 发起视频/语音聊天 /onlineDating/sponsorVideo
 */
public class SponsorVideoRequest {

	private String userId;
	/** 发起方 */
	private String uid;
	/** 是否露脸 1是 0否 */
	private int showFace;
	/** 场景 */
	private int sceneType;
	/** 视频插件未安装 1 */
	private int notInstalled;

	public SponsorVideoRequest(String userId, String uid, int showFace, int sceneType, int notInstalled) {
		this.userId = userId;
		this.uid = uid;
		this.showFace = showFace;
		this.sceneType = sceneType;
		this.notInstalled = notInstalled;
	}
}
