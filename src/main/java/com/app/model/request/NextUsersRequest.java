/*
 * Paged query for the next members; the values are sent as given.
 */
package com.app.model.request;

/**
 * 下一位会员列表 /space/nextUsers
 */
public class NextUsersRequest {

	private int pageNum;
	private int pageSize;

	public NextUsersRequest(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
}
