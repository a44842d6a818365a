/*
 * Stand-in for the pay SDK's SharedConfig: the SDK's own key-value store (in memory here).
 */
package com.sp.core;

import java.util.HashMap;
import java.util.Map;

public final class SharedConfig {

	private static final SharedConfig instance = new SharedConfig();

	private final Map<String, Object> values = new HashMap<String, Object>();

	private SharedConfig() {
	}

	public static SharedConfig getInstance() {
		return instance;
	}

	public synchronized void putInt(String key, int value) {
		values.put(key, value);
	}

	public synchronized void putString(String key, String value) {
		values.put(key, value);
	}

	/** whether the pay SDK shows its send dialog */
	public synchronized void setShowSendDialog(boolean show) {
		values.put("showSendDialog", show);
	}
}
