/*
 * Holds one int follow flag, set at construction and read through its getter.
 */
package com.app.event;

/**
 * 关注数变化：1 关注 0 取消关注
 */
public class AttentionNumberEvent {

	private int isFollow;

	public AttentionNumberEvent(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getIsFollow() {
		return isFollow;
	}
}
