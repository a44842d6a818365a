/*
 * ImageView that catches runtime exceptions thrown by the normal draw, logging them and skipping
 * the frame instead of crashing.
 */
package com.yy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yy.util.LogUtil;

/**
 * 图片已被回收时绘制不崩溃的 ImageView
 */
public class CannotRecycledImageView extends ImageView {

	public CannotRecycledImageView(Context context) {
		super(context);
	}

	public CannotRecycledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// Catching RuntimeException covers any draw failure, not only the recycled-bitmap
			// case.
			super.onDraw(canvas);
		} catch (RuntimeException e) {
			// 位图已回收：跳过这一帧
			LogUtil.error(e.toString());
		}
	}
}
