/*
 * Report body: the target user, an int report type and a free-text description, fixed at
 * construction.
 */
package com.app.model.request;

/**
 * 举报 /space/report
 */
public class ReportRequest {

	private String userId;
	/** 举报类型 */
	private int type;
	/** 举报说明 */
	private String desc;

	public ReportRequest(String userId, int type, String desc) {
		this.userId = userId;
		this.type = type;
		this.desc = desc;
	}
}
