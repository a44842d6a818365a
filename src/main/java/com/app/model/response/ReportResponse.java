package com.app.model.response;

/**
 * 举报结果
 */
public class ReportResponse {
}
