/*
 * Paged recommendation query for a region; the page number and size are passed through without any
 * range check.
 */
package com.app.model.request;

import com.app.model.Area;

/**
 * 缘分列表 /search/getYuanfen
 */
public class GetYuanfenRequest {

	private Area area;
	private int pageNum;
	private int pageSize;

	public GetYuanfenRequest(Area area, int pageNum, int pageSize) {
		this.area = area;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
}
