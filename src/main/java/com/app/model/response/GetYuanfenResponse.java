/*
 * A page of recommended users as full User profiles.
 */
package com.app.model.response;

import com.app.model.User;

import java.util.List;

/**
 * 缘分列表
 */
public class GetYuanfenResponse {

	private List<User> listUser;
}
