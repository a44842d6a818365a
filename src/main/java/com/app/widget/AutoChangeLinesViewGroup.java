/*
 * Flows child views left to right, wrapping to a new line when the next child would overflow.
 * Children are separated by a 6 dp gap both across and down, and GONE children are skipped.
 * onMeasure and onLayout apply the same wrap rule, so the measured height matches the layout.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.yy.util.DisplayUtil;

/**
 * 自动换行的布局：子控件从左到右排列，一行放不下时换到下一行
 */
public class AutoChangeLinesViewGroup extends ViewGroup {

	/** 子控件间距 */
	private final int spacing = DisplayUtil.dpToPx(6);

	public AutoChangeLinesViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no width limit, everything stays on one line.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
		int lineWidth = getPaddingLeft() + getPaddingRight();
		int widest = 0;
		int height = getPaddingTop() + getPaddingBottom();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// lineHeight > 0 means the line already holds a child, so a child wider than the limit
			// still takes a line of its own instead of looping.
			if (lineHeight > 0 && lineWidth + w > maxWidth) {
				height += lineHeight + spacing;
				lineWidth = getPaddingLeft() + getPaddingRight();
				lineHeight = 0;
			}
			lineWidth += w + spacing;
			// Example with no padding, a 6 px gap and a 200 px limit: children of 100 and 120 give
			// lineWidth 106, then 226 > 200 wraps, so the widest is 120.
			widest = Math.max(widest, lineWidth - spacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// Adds the last line, which the loop never closes.
		height += lineHeight;
		setMeasuredDimension(resolveSize(widest, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int right = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			// Same wrap test as in onMeasure, using the laid-out width minus the right padding.
			if (lineHeight > 0 && x + w > right) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + child.getMeasuredHeight());
			x += w + spacing;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
	}
}
