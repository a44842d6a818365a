/*
 * A serializable holder of a title and a message string with plain getters and setters; the fixed
 * serialVersionUID of 1 keeps the serialized form stable.
 */
package com.yy.model;

import java.io.Serializable;

/**
 * 提示对话框的标题和内容
 */
public class NotificationParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String message;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
