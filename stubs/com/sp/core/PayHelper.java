/*
 * Stand-in for the pay SDK's PayHelper (billing, not available here): it takes no payment. startPay records
 * the request and answers unpaid; the SDK's handling of failures is recorded only.
 */
package com.sp.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PayHelper {

	private static PayHelper instance;

	/** what the app asked of the pay SDK, in order */
	public final List<String> requests = new ArrayList<String>();

	public static synchronized PayHelper getInstance() {
		if (instance == null) {
			instance = new PayHelper();
		}
		return instance;
	}

	/** starts a payment for the order page url; nothing is paid: returns false */
	public boolean startPay(String uid, String channel, Activity activity, String url, int spSrc) {
		requests.add("startPay uid=" + uid + " channel=" + channel + " url=" + url + " spSrc=" + spSrc);
		return false;
	}

	/** a reply the app did not handle itself; no pay API of the SDK: returns false */
	public boolean handleSuccess(Activity activity, String apiName, Object response) {
		return false;
	}

	public void handleFailure(String apiName) {
		requests.add("handleFailure " + apiName);
	}
}
