/*
 * Stand-in for the UMS analytics SDK: it sends nothing anywhere; it only counts the events and resumes
 * it is told of, in memory.
 */
package com.wbtech.ums;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UmsAgent {

	private static final List<String> events = new ArrayList<String>();

	public static synchronized void onEvent(Context context, String event) {
		events.add(event);
	}

	public static synchronized void onEvent(Context context, String event, List<String> values) {
		events.add(event + values);
	}

	public static synchronized void onResume(Context context) {
		events.add("resume:" + context.getClass().getSimpleName());
	}

}
