/*
 * A ViewPager subclass with no behavior of its own: both constructors only pass through to
 * ViewPager, so paging and touch handling stay the same as the base class.
 */
package com.app.widget.autoscrollviewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 列表头中的图片 ViewPager
 */
public class NoScrollViewPager extends ViewPager {

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
