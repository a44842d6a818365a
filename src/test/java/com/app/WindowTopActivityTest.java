/*
 * Robolectric tests of WindowTopActivity, the popup built from a push intent. They check that it
 * shows the pushed user and replaces that user on a com.lbs.windowInfo broadcast, and that it
 * closes with no user, on the close tap and after ten seconds. They also check where the look tap
 * leads: a call, nothing during a chat, Home while it lives, or Welcome. setUp sets
 * PushIntentService's chat state to 0 before each test, and tearDown stops the backend and any
 * Home opened through TestBackend.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.UserBase;
import com.app.service.PushIntentService;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.VideoChatViewActivity;
import com.app.ui.activity.WelcomeActivity;
import com.app.ui.activity.WindowTopActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WindowTopActivityTest {

	@Before
	public void setUp() {
		// The chat state is set through a static call, so it persists across tests in the same
		// process. Resetting it keeps one test's state out of the next.
		PushIntentService.setChatState(0);
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	private static UserBase user(String name, int age, String height, String thumbnailUrl) {
		// Every user gets id o1, the same as the push's ownedId. A null thumbnailUrl becomes JSON
		// null through toJson.
		return new Gson().fromJson("{id:'o1',nickName:'" + name + "',age:" + age + ",height:'" + height
				+ "',image:{thumbnailUrl:" + new Gson().toJson(thumbnailUrl) + "}}", UserBase.class);
	}

	private static Intent push(String action, UserBase user, boolean voice) {
		// The same intent serves two uses: the start intent (action null) and, with action
		// com.lbs.windowInfo, the update broadcast. setClass makes it explicit either way.
		Intent intent = new Intent(action);
		intent.setClass(RuntimeEnvironment.getApplication(), WindowTopActivity.class);
		intent.putExtra("user", user);
		intent.putExtra("content", "邀请你视频聊天");
		intent.putExtra("channel", "ch1");
		intent.putExtra("ownedId", "o1");
		intent.putExtra("isVoiceChat", voice);
		return intent;
	}

	private static WindowTopActivity open(UserBase user, boolean voice) {
		// setup runs create, start and resume, so on return the activity has either shown the user
		// or is already finishing.
		return Robolectric.buildActivity(WindowTopActivity.class, push(null, user, voice)).setup().get();
	}

	private static String text(WindowTopActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsThePushedUserAndReplacesItOnBroadcast() throws Exception {
		BackendServer server = TestBackend.start();
		server.files.put("/upload/a.png", Files.readAllBytes(Paths.get("src/main/res/drawable/icon_nv.png")));
		WindowTopActivity activity = open(user("Lily", 23, "165", server.url("/upload/a.png")), false);
		assertEquals("Lily", text(activity, R.id.tv_window_top_name));
		// The age is shown with the suffix 岁 and the height with cm.
		assertEquals("23岁", text(activity, R.id.tv_window_top_age));
		assertEquals("165cm", text(activity, R.id.tv_window_top_height));
		assertEquals("邀请你视频聊天", text(activity, R.id.tv_window_content));
		final ImageView avatar = (ImageView) activity.findViewById(R.id.iv_window_top);
		final Drawable placeholder = avatar.getDrawable();
		// Each poll advances the looper clock 100 ms until the thumbnail loaded from the backend
		// replaces the placeholder.
		assertTrue(TestBackend.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return avatar.getDrawable() != placeholder;
		}));

		Drawable loaded = avatar.getDrawable();
		// Mia has age 0, height "0" and thumbnail "local.png". The checks below expect the name
		// replaced, the age and height views hidden, and the loaded avatar no longer shown.
		activity.sendBroadcast(push("com.lbs.windowInfo", user("Mia", 0, "0", "local.png"), false));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Mia", text(activity, R.id.tv_window_top_name));
		assertEquals(View.GONE, activity.findViewById(R.id.tv_window_top_age).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_window_top_height).getVisibility());
		assertNotSame(loaded, avatar.getDrawable());
	}

	@Test
	public void closesWithoutUserOnCloseTapAndAfterTenSeconds() {
		// With no user extra the activity finishes during setup.
		assertTrue(open(null, false).isFinishing());

		WindowTopActivity tapped = open(user("Lily", 23, "165", null), false);
		tapped.findViewById(R.id.tv_window_top_close).performClick();
		assertTrue(tapped.isFinishing());

		WindowTopActivity idle = open(user("Lily", 23, "165", null), false);
		// idleFor advances the paused main looper's clock. The popup is still open at 9 s and
		// finishing once the 10th second has passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertFalse(idle.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(idle.isFinishing());
	}

	@Test
	public void maleViewerAnswersByVideoOrVoiceCall() {
		WindowTopActivity activity = open(user("Lily", 23, "165", null), false);
		activity.findViewById(R.id.tv_window_top_look).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The call intent carries the push's channel and its ownedId as userId. isReceive 1 marks
		// it as answering, and isVoiceChat is taken from the push. The popup then finishes.
		assertEquals(VideoChatViewActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("ch1", call.getStringExtra("channel"));
		assertEquals("o1", call.getStringExtra("userId"));
		assertEquals(1, call.getIntExtra("isReceive", 0));
		assertFalse(call.getBooleanExtra("isVoiceChat", false));
		assertTrue(activity.isFinishing());

		// The rv_window_top view answers the same way, and a voice push sets isVoiceChat true.
		open(user("Lily", 23, "165", null), true).findViewById(R.id.rv_window_top).performClick();
		call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(call.getBooleanExtra("isVoiceChat", false));
	}

	@Test
	public void otherwiseOpensHomeWhileItLivesElseWelcomeAndSkipsCallsWhileChatting() {
		// With a VideoChatViewActivity set up, the look tap below starts no activity.
		Robolectric.buildActivity(VideoChatViewActivity.class).setup();
		open(user("Lily", 23, "165", null), false).findViewById(R.id.tv_window_top_look).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// a woman logged in: Home holds her while it lives
		BackendServer server = TestBackend.start();
		server.currentUser = JsonParser.parseString("{id:'9',gender:1}").getAsJsonObject();
		// This Home is built directly rather than through TestBackend.home, so TestBackend does
		// not track it and the test destroys it itself.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		assertTrue(TestBackend.await(() -> YYApplication.getInstance().getCurrentUser() != null));
		// With that user loaded and Home alive, the tap starts Home rather than a call.
		open(user("Lily", 23, "165", null), false).findViewById(R.id.tv_window_top_look).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());

		home.destroy();
		// Once Home is destroyed, the tap opens Welcome instead, passing from=pushMsgBox and the
		// pushed user as userBase.
		open(user("Lily", 23, "165", null), false).findViewById(R.id.tv_window_top_look).performClick();
		intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("pushMsgBox", intent.getStringExtra("from"));
		assertEquals("Lily", ((UserBase) intent.getSerializableExtra("userBase")).getNickName());
	}
}
