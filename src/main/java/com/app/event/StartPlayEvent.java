/*
 * Immutable event that pairs a local file path with an int failure flag; both are fixed at
 * construction.
 */
package com.app.event;

/**
 * 视频下载完毕，开始播放：failFlag 1 表示下载失败
 */
public class StartPlayEvent {

	private String localPath;
	private int failFlag;

	public StartPlayEvent(String localPath, int failFlag) {
		this.localPath = localPath;
		this.failFlag = failFlag;
	}

	public String getLocalPath() {
		return localPath;
	}

	public int getFailFlag() {
		return failFlag;
	}
}
