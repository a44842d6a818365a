/*
 * A LinearLayout whose bind only sets visibility: visible for a non-null member, gone for null.
 */
package com.app.widget.viewflow;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.app.model.User;

/**
 * 会员空间的网易易盾区域：有会员资料时显示
 */
public class MemberSpaceYiDunLayout extends LinearLayout {

	public MemberSpaceYiDunLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bind(User member, Activity host) {
		setVisibility(member != null ? VISIBLE : GONE);
	}
}
