/*
 * Body naming the user whose photos are asked for; set once.
 */
package com.app.model.request;

/**
 * 索要照片 /space/askForPhotos
 */
public class AskForPhotosRequest {

	private String userId;

	public AskForPhotosRequest(String userId) {
		this.userId = userId;
	}
}
