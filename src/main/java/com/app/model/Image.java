/*
 * Serializable media entry. When state is -1 the entry is a video and thumbnailUrl holds the video
 * URL, so code that shows thumbnails must check state first. isMain has no setter.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 图片
 */
public class Image implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 大图url */
	private String imageUrl;
	/** 缩略图url(视频条目存视频url) */
	private String thumbnailUrl;
	/** 状态 -1表示视频条目 */
	private int state;
	/** 头像标记 10审核中 */
	private int isMain;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getIsMain() {
		return isMain;
	}
}
