package com.app.widget.viewflow;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.User;
import com.app.util.UserMenuUtil;

/**
 * 会员空间的交友安全提示，点按打开举报等菜单
 */
public class MemberSpaceYiDunLayout extends LinearLayout {

	private final TextView tipText;

	public MemberSpaceYiDunLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		tipText = new TextView(context);
		tipText.setText("交友安全提示：不要轻信索要钱财、引导投资的陌生人，发现可疑行为请点此举报");
		addView(tipText);
	}

	public void bind(final User member, final Activity host) {
		setVisibility(member != null ? VISIBLE : GONE);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserMenuUtil.showMenu(host, v, member);
			}
		});
	}
}
