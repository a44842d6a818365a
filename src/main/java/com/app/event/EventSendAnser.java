/*
 * Immutable event carrying only a success flag fixed at construction.
 */
package com.app.event;

/**
 * 回答匹配问题的结果
 */
public class EventSendAnser {

	private boolean success;

	public EventSendAnser(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
