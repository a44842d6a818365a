package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test helper: the backend stand-in on the base_url port, fresh for each test, and a bounded wait for replies. */
public final class TestBackend {

	private static BackendServer server;

	private TestBackend() {
	}

	/** starts a new, empty stand-in (stopping the previous one) */
	public static synchronized BackendServer start() {
		stop();
		server = new BackendServer();
		try {
			server.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return server;
	}

	public static synchronized void stop() {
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
