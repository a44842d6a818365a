package com.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.app.api.RequestManager;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.activity.MemberSpaceActivityCopy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sp.core.PayHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The member profile tests' stand-in, viewer and screen. */
public abstract class MemberSpaceBase {

	BackendServer server;
	/** the viewer as the stand-in holds it: a man without a head picture */
	JsonObject me;
	ActivityController<MemberSpaceActivityCopy> controller;
	MemberSpaceActivityCopy a;
	/** paths whose replies the app has handled */
	final List<String> handled = new CopyOnWriteArrayList<String>();

	static JsonObject json(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}

	@Before
	public void setUp() {
		server = TestBackend.start();
		me = add("{id:'1',nickName:'我',gender:0,image:{imageUrl:'',thumbnailUrl:''}}");
		server.currentUser = me;
		YYApplication.getInstance().setConfigInfo(new GetConfigInfoResponse());
		PayHelper.getInstance().requests.clear();
		YYApplication.getInstance().getRequestQueue().addRequestFinishedListener(
				(RequestQueue.RequestFinishedListener<Object>) r -> handled.add(Uri.parse(r.getUrl()).getPath()));
	}

	/** waits until the app has handled a reply from path */
	void served(String path) {
		assertTrue(await(() -> handled.contains(path)));
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.destroy();
		}
		TestBackend.stop();
	}

	JsonObject add(String text) {
		JsonObject user = json(text);
		server.users.add(user);
		return user;
	}

	/** the app takes the stand-in's config (pay pages, popups, greeting options) */
	void loadConfig() {
		final GetConfigInfoResponse old = YYApplication.getInstance().getConfigInfo();
		RequestManager.getInstance().requestConfigInfo(GetConfigInfoResponse.class);
		assertTrue(await(() -> YYApplication.getInstance().getConfigInfo() != old));
	}

	/** opens the member id as the viewer me, with extras */
	MemberSpaceActivityCopy open(String id, Intent intent) {
		YYApplication.getInstance().setCurrentUser(new Gson().fromJson(me, User.class));
		return show(id, intent);
	}

	/** opens the member id as the app's current user */
	MemberSpaceActivityCopy show(String id, Intent intent) {
		UserBase base = new UserBase();
		base.setId(id);
		return show(base, intent);
	}

	/** opens the member that the caller hands on, as the app's current user */
	MemberSpaceActivityCopy show(UserBase base, Intent intent) {
		if (controller != null) {
			controller.destroy();
		}
		handled.clear();
		controller = Robolectric.buildActivity(MemberSpaceActivityCopy.class,
				intent.setClass(RuntimeEnvironment.getApplication(), MemberSpaceActivityCopy.class).putExtra("userBase", base)).setup();
		a = controller.get();
		return a;
	}

	/** opens the member id and waits for her profile and the next members */
	MemberSpaceActivityCopy open(String id) {
		open(id, new Intent());
		assertTrue(await(() -> v(R.id.load_view).getVisibility() == View.GONE));
		served("/space/nextUsers");
		return a;
	}

	View v(int id) {
		return a.findViewById(id);
	}

	String text(int id) {
		return ((TextView) v(id)).getText().toString();
	}

	void click(int id) {
		v(id).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** idles the looper, its delayed posts and image replies too, until cond holds */
	static boolean await(BooleanSupplier cond) {
		return TestBackend.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return cond.getAsBoolean();
		});
	}

	boolean toast(String text) {
		return await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** the dialog shown under tag, waiting for it */
	DialogFragment dialog(final String tag) {
		final DialogFragment[] shown = new DialogFragment[1];
		await(() -> (shown[0] = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)) != null);
		return shown[0];
	}

	/** the OK button of the dialog shown under tag */
	void ok(String tag) {
		((AlertDialog) dialog(tag).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** the next screen started, waiting for it */
	Intent started() {
		final Intent[] next = new Intent[1];
		assertTrue(await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
				|| (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
		return next[0];
	}

	static int res(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}
}
