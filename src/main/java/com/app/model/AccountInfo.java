/*
 * Mutable holder for one saved account, which AccountDao copies to and from a row column by
 * column. memberId is the row key, and time must keep its fixed-width format for AccountDao's text
 * sort.
 */
package com.app.model;

/**
 * 本机保存的登录账号
 */
public class AccountInfo {

	private String memberId;
	private String account;
	private String password;
	/** 保存时间 yyyy-MM-dd HH:mm:ss */
	private String time;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
