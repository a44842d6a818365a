/*
 * One feed post: the author's basic profile, HTML text, the publish time as a string, and attached
 * images.
 */
package com.app.model;

import java.util.ArrayList;

/**
 * 新鲜事
 */
public class Tweet {

	/** 发布者 */
	private UserBase userBase;
	/** 内容(html) */
	private String text;
	/** 发布时间 */
	private String time;
	/** 配图 */
	private ArrayList<Image> listImage;

	public UserBase getUserBase() {
		return userBase;
	}

	public String getText() {
		return text;
	}

	public String getTime() {
		// The time stays as the server's text and is not parsed here.
		return time;
	}

	public ArrayList<Image> getListImage() {
		return listImage;
	}
}
