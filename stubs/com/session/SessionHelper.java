/*
 * Stand-in for the outside session SDK's SessionHelper: init(Context) opens the SDK's session for
 * the signed-in user; here it does nothing.
 */
package com.session;

import android.content.Context;

public final class SessionHelper {

	private SessionHelper() {
	}

	public static void init(Context ctx) {
	}
}
