/*
 * The Application subclass that stores itself as a static singleton in onCreate and lazily creates
 * one Volley request queue for the whole app. The base server URL comes from a string resource.
 */
package com.yy;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.R;

/**
 * 基础Application：单例、服务器地址、网络请求队列
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	private RequestQueue requestQueue;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line runs.
		instance = this;
	}

	/** 服务器地址 */
	public String getBaseUrl() {
		return getString(R.string.base_url);
	}

	/**
	 * synchronized so that simultaneous first calls build only one queue.
	 */
	public synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}
}
