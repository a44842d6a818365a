/*
 * The next members as an ArrayList of full User profiles, returned directly.
 */
package com.app.model.response;

import com.app.model.User;

import java.util.ArrayList;

/**
 * 下一位会员列表
 */
public class NextUsersResponse {

	private ArrayList<User> listUser;

	public ArrayList<User> getListUser() {
		return listUser;
	}
}
