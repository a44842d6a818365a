/*
 * A ScrollView subclass that declares a listener interface for scroll-position changes. Its
 * constructor only passes through to ScrollView, and nothing in this class registers or calls that
 * listener.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动的 ScrollView
 */
public class ScrollViewExtend extends ScrollView {

	public interface OnScrollListener {
		void onScrollChanged(ScrollViewExtend scrollView, int l, int t, int oldl, int oldt);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
