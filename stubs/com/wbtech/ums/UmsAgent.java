/*
 * Stand-in for the UMS analytics SDK: it sends and keeps nothing.
 */
package com.wbtech.ums;

import android.content.Context;

import java.util.List;

public class UmsAgent {

	public static void onEvent(Context context, String event) {
	}

	public static void onEvent(Context context, String event, List<String> values) {
	}

	public static void onResume(Context context) {
	}

}
