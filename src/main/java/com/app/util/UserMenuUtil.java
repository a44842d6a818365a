/*
 * Builds a member-space popup menu with follow, block and a report submenu, and sends the chosen
 * item back to the hosting MemberSpaceActivityCopy. Labels flip with the member's current follow
 * and blacklist flags.
 */
package com.app.util;

import android.app.Activity;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.PopupMenu;

import com.app.model.User;
import com.app.ui.activity.MemberSpaceActivityCopy;

/**
 * 会员空间右上角菜单：关注/取消关注、拉黑/取消拉黑、举报，由宿主界面执行
 */
public class UserMenuUtil {

	public static final int MENU_FOLLOW = 1;
	public static final int MENU_BLACK_LIST = 2;
	public static final int MENU_REPORT = 3;
	/** 举报原因的菜单 id 为 MENU_REPORT_TYPE + 举报类型 */
	public static final int MENU_REPORT_TYPE = 10;

	private static final String[] REPORT_TYPES = {"色情低俗", "广告骚扰", "欺诈骗钱", "其他"};

	public static void showMenu(Activity host, View anchor, User member) {
		// The menu works only inside MemberSpaceActivityCopy, because the click handlers call its
		// methods.
		if (member == null || !(host instanceof MemberSpaceActivityCopy)) {
			return;
		}
		final MemberSpaceActivityCopy activity = (MemberSpaceActivityCopy) host;
		PopupMenu popupMenu = new PopupMenu(host, anchor);
		popupMenu.getMenu().add(0, MENU_FOLLOW, 0, member.getIsFollow() == 1 ? "取消关注" : "关注");
		popupMenu.getMenu().add(0, MENU_BLACK_LIST, 1, member.getIsBlackList() == 1 ? "取消拉黑" : "拉黑");
		SubMenu report = popupMenu.getMenu().addSubMenu(0, MENU_REPORT, 2, "举报");
		for (int i = 0; i < REPORT_TYPES.length; i++) {
			// Report item ids run from 11 to 14; for example, the fourth reason (i = 3) gets 10 +
			// 3 + 1 = 14.
			report.add(0, MENU_REPORT_TYPE + i + 1, i, REPORT_TYPES[i]);
		}
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				int id = item.getItemId();
				if (id == MENU_FOLLOW) {
					activity.setAttentionRequest();
				} else if (id == MENU_BLACK_LIST) {
					activity.getDragBlackList();
				} else if (id > MENU_REPORT_TYPE) {
					activity.getReport(id - MENU_REPORT_TYPE, item.getTitle().toString());
				}
				// Returning true marks the click as handled.
				return true;
			}
		});
		popupMenu.show();
	}
}
