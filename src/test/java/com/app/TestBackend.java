package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.app.ui.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test helper: the backend stand-in on the base_url port, fresh for each test, Home, and a bounded wait for replies. */
public final class TestBackend {

	private static BackendServer server;

	private static final List<ActivityController<HomeActivity>> homes = new ArrayList<ActivityController<HomeActivity>>();

	private TestBackend() {
	}

	/** starts a new, empty stand-in (stopping the previous one) */
	public static synchronized BackendServer start() {
		stopServer();
		server = new BackendServer();
		try {
			server.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return server;
	}

	/** starts Home (intent may be null) and waits for its tab and every request it sent; stop() closes it, so its tab hears no later test's events */
	public static ActivityController<HomeActivity> home(Intent intent) {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		homes.add(home);
		await(() -> home.get().findViewById(R.id.body_item_4_text) != null && requestsDone());
		return home;
	}

	/** whether every request the app sent has been answered and handled */
	public static boolean requestsDone() {
		Set<?> inFlight = ReflectionHelpers.getField(YYApplication.getInstance().getRequestQueue(), "mCurrentRequests");
		return inFlight.isEmpty();
	}

	public static synchronized void stop() {
		for (ActivityController<HomeActivity> home : homes) {
			home.destroy();
		}
		homes.clear();
		stopServer();
	}

	private static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** idles the main looper until the condition holds (10 s at most); returns whether it held */
	public static boolean await(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return condition.getAsBoolean();
	}
}
