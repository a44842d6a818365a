/*
 * Robolectric run that starts the test backend, launches WelcomeActivity and follows the first
 * activity it starts. It then prints the visible text of that screen by walking its view tree. The
 * backend is stopped in a finally block, so a failure does not leave it running.
 */
package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: the backend stand-in plus the launcher activity under Robolectric, follows the screen it
 * opens and prints what that screen shows. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		TestBackend.start();
		try {
			Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			Intent next = shadowOf(welcome).getNextStartedActivity();
			// The started intent names its target class as a string, so the class is loaded
			// reflectively and built with that same intent.
			Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
			// Idling the main looper lets posted work and callbacks finish before the screen is
			// printed.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("== " + screenClass.getSimpleName());
			print(screen.getWindow().getDecorView());
		} finally {
			TestBackend.stop();
		}
	}

	private static void print(View view) {
		// A view that is not visible hides its whole subtree, so nothing under it is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text falls back to the hint, so empty inputs print their placeholder.
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				System.out.println(view.getClass().getSimpleName() + ": " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
