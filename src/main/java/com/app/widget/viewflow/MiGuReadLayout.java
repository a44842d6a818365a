/*
 * A clickable TextView that shows a title and opens its URL, with that title, through the host
 * YYBaseActivity's web-view screen. setReadInfo hides it unless both the title and the URL are
 * non-empty.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.ui.YYBaseActivity;
import com.yy.util.text.StringUtil;

/**
 * 咪咕阅读：显示标题，点击打开阅读页
 */
public class MiGuReadLayout extends TextView {

	private String title;
	private String url;

	public MiGuReadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The handler reads the fields when tapped, so it always uses the latest setReadInfo
		// values; the context has to be a YYBaseActivity.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((YYBaseActivity) getContext()).showWebViewActivity(url, title);
			}
		});
	}

	public void setReadInfo(String title, String url) {
		this.title = title;
		this.url = url;
		setText(title);
		setVisibility(StringUtil.isEmpty(title) || StringUtil.isEmpty(url) ? GONE : VISIBLE);
	}
}
