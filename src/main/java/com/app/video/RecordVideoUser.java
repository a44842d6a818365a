/*
 * Serializable pair of a recorded video's cover image URL and video URL.
 */
package com.app.video;

import java.io.Serializable;

/**
 * 用户录制的视频
 */
public class RecordVideoUser implements Serializable {

	/**
	 * A fixed id keeps serialized instances compatible while the field layout stays the same.
	 */
	private static final long serialVersionUID = 1L;

	/** 封面图url */
	private String pic;
	/** 视频url */
	private String url;

	public String getPic() {
		return pic;
	}

	public String getUrl() {
		return url;
	}
}
