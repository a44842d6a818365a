/*
 * Builds rounded-rectangle backgrounds in code.
 */
package com.app.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.yy.util.DisplayUtil;

public class DrawableUtil {

	/** 圆角矩形：填充色、1dp 描边色、圆角(px) */
	public static Drawable createShape(int fillColor, int strokeColor, int radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fillColor);
		// The stroke is always 1 dp wide; the radius is taken in pixels as given.
		drawable.setStroke(DisplayUtil.dpToPx(1), strokeColor);
		drawable.setCornerRadius(radius);
		return drawable;
	}
}
