/*
 * Stand-in for the outside session SDK's SessionHelper: init(Context) opens the SDK's session for
 * the signed-in user; here it keeps the application context.
 */
package com.session;

import android.content.Context;

public final class SessionHelper {

	private static Context context;

	private SessionHelper() {
	}

	public static synchronized void init(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
