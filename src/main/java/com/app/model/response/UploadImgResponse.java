/*
 * Wraps the single Image returned by an image upload.
 */
package com.app.model.response;

import com.app.model.Image;

/**
 * 上传图片 /photo/uploadImg
 */
public class UploadImgResponse {

	private Image image;

	public Image getImage() {
		return image;
	}
}
