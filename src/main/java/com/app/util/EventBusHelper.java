/*
 * Wraps the default greenrobot EventBus in a singleton. Subscribers receive events in
 * onEventMainThread.
 */
package com.app.util;

import de.greenrobot.event.EventBus;

/**
 * 事件总线(订阅方法 onEventMainThread)
 */
public class EventBusHelper {

	private static final EventBusHelper instance = new EventBusHelper();

	public static EventBusHelper getInstance() {
		return instance;
	}

	public void register(Object subscriber) {
		// EventBus throws if an object is registered twice, so repeated register calls are
		// ignored.
		if (!EventBus.getDefault().isRegistered(subscriber)) {
			EventBus.getDefault().register(subscriber);
		}
	}

	public void unregister(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}

	public void post(Object event) {
		EventBus.getDefault().post(event);
	}
}
