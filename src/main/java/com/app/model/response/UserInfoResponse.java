/*
 * Pairs a member's User data with the list of space adverts shown alongside it.
 */
package com.app.model.response;

import com.app.model.Advert;
import com.app.model.User;

import java.util.List;

/**
 * 会员详情
 */
public class UserInfoResponse {

	private User user;
	/** 空间广告 */
	private List<Advert> advertViewList;

	public User getUser() {
		return user;
	}

	public List<Advert> getAdvertViewList() {
		return advertViewList;
	}
}
