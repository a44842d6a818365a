/*
 * A TextView that puts a user's WeChat and QQ handles on one line, or shows a placeholder when
 * both are empty.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.User;
import com.yy.util.text.StringUtil;

/**
 * 联系方式：微信、QQ
 */
public class AuthTextView extends TextView {

	public AuthTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindUser(User user, String from) {
		StringBuilder text = new StringBuilder();
		if (!StringUtil.isEmpty(user.getWechat())) {
			text.append("微信：").append(user.getWechat()).append("  ");
		}
		if (!StringUtil.isEmpty(user.getQq())) {
			text.append("QQ：").append(user.getQq());
		}
		// trim drops the two trailing spaces left when only WeChat is set; for example, WeChat abc
		// alone gives 微信：abc.
		setText(text.length() > 0 ? text.toString().trim() : "未填写联系方式");
	}
}
