/*
 * Stand-in for the floating-icon SDK: attach(activity) lets an activity carry the icon, show(activity, tag)
 * puts a small icon view over that activity's content, labelled with the entry tag.
 */
package com.floaticon;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

public class FloatIconHelper {

	private static final String ICON_TAG = "floatIcon";

	private static final Map<Activity, Boolean> attached = new WeakHashMap<Activity, Boolean>();

	public static void attach(Activity activity) {
		attached.put(activity, Boolean.TRUE);
	}

	public static void show(Activity activity, String tag) {
		if (!attached.containsKey(activity)) {
			return;
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View icon = content.findViewWithTag(ICON_TAG);
		if (icon == null) {
			icon = new View(activity);
			icon.setTag(ICON_TAG);
			icon.setBackgroundColor(Color.parseColor("#f25e3d"));
			int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
			content.addView(icon, new FrameLayout.LayoutParams(size, size, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		}
		icon.setContentDescription(tag);
		icon.setVisibility(View.VISIBLE);
	}
}
