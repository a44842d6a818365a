/*
 * Immutable event carrying only the upload's success flag, fixed at construction.
 */
package com.app.event;

/**
 * 我的头像已上传
 */
public class UploadUserImageEvent {

	private boolean success;

	public UploadUserImageEvent(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
