/*
 * Keeps the current call state in a process-wide static field; 0 means no call.
 * VideoChatViewActivity sets it to 1 while open and back to 0 when destroyed.
 */
package com.app.service;

/**
 * 推送：当前通话状态（0 未在通话）
 */
public class PushIntentService {

	private static int chatState;

	public static int getChatState() {
		return chatState;
	}

	public static void setChatState(int state) {
		chatState = state;
	}
}
