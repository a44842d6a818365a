/*
 * Gives the area for the match list: the current user's area, or null when no user is loaded.
 */
package com.app.ui.fragment;

import android.support.v4.app.Fragment;

import com.app.YYApplication;
import com.app.model.Area;
import com.app.model.User;

/**
 * 缘分页
 */
public class YuanFenNewUiTabFragment extends Fragment {

	/** 缘分列表的地区：当前用户所在地区，未知时为 null(不限) */
	public static Area getYFArea() {
		User user = YYApplication.getInstance().getCurrentUser();
		return user == null ? null : user.getArea();
	}
}
