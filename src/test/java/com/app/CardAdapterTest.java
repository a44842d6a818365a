/*
 * Robolectric tests for CardAdapter's card binding and its single action button, run against the
 * test backend with a woman logged in. Each test builds cards from users and clicks the button. It
 * then checks background icons, toasts, the loading dialog, events collected by Events, and
 * started intents. Setup waits until HomeActivity has loaded the config and current user before
 * building the adapter. Teardown unregisters the collector and stops the backend.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.event.SayHelloEvent;
import com.app.event.StartPlayEvent;
import com.app.model.VideoGirlUser;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.VideoChatViewActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.ui.adapter.CardAdapter;
import com.app.util.EventBusHelper;
import com.app.util.prefs.AppSettings;
import com.app.widget.dialog.SceneSelectionDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CardAdapterTest {

	/**
	 * Collects every SayHelloEvent and StartPlayEvent posted while it is registered, in arrival
	 * order, so tests can count and inspect them.
	 */
	public static class Events {
		final List<Object> got = new ArrayList<Object>();

		public void onEventMainThread(SayHelloEvent e) {
			got.add(e);
		}

		public void onEventMainThread(StartPlayEvent e) {
			got.add(e);
		}
	}

	private final Events events = new Events();
	private BackendServer server;
	private HomeActivity activity;
	private CardAdapter adapter;

	@Before
	public void setUp() {
		// Server state is prepared before HomeActivity starts, so Home fetches this user.
		server = TestBackend.start();
		// a woman logged in
		server.currentUser = held("me", 1, 1, 0);
		// gender is added on top of the held record; unpaidCallerGetsThePayPage later sets it to 0
		// on the same record.
		server.currentUser.addProperty("gender", 1);
		activity = TestBackend.home(null).get();
		// Home fetches the config and the user
		assertTrue(TestBackend.await(() -> YYApplication.getInstance().getCurrentUser() != null
				&& YYApplication.getInstance().getConfigInfo() != null));
		// The adapter gets Home's fragment manager, which is where tests later look up its dialog
		// by the tag "dialog".
		adapter = new CardAdapter(activity.getSupportFragmentManager(), activity);
		// Registering after setup means events from Home's own startup are not counted.
		EventBusHelper.getInstance().register(events);
	}

	@After
	public void tearDown() {
		EventBusHelper.getInstance().unregister(events);
		TestBackend.stop();
	}

	/**
	 * Adds a user record to the server. The returned object stays live in server.users, so later
	 * edits such as adding recordVideoUser change what the server answers.
	 */
	private JsonObject held(String id, int videoOnLine, int showVideo, int showVoice) {
		JsonObject user = new JsonObject();
		user.addProperty("id", id);
		user.addProperty("videoOnLine", videoOnLine);
		user.addProperty("showVoice", showVoice);
		server.users.add(user);
		return user;
	}

	/**
	 * Builds a card user from lenient JSON. imageUrl goes through Gson, so null becomes JSON null
	 * and strings come out quoted.
	 */
	private static VideoGirlUser girl(String id, int showVideo, int showVoice, String imageUrl) {
		return new Gson().fromJson("{userBase:{id:'" + id + "',nickName:'Nana',age:21,gender:1,constellation:'5',showVideo:" + showVideo
				+ ",showVoice:" + showVoice + ",area:{provinceName:'广东'},image:{imageUrl:" + new Gson().toJson(imageUrl) + "}}}", VideoGirlUser.class);
	}

	/**
	 * setData adds to the adapter's list here, since three calls leave three items. The view is
	 * built for the last position with no view to reuse.
	 */
	private View card(VideoGirlUser user) {
		ArrayList<VideoGirlUser> list = new ArrayList<VideoGirlUser>();
		list.add(user);
		adapter.setData(list);
		return adapter.getView(adapter.getCount() - 1, null, new FrameLayout(activity));
	}

	/**
	 * Returns the drawable resource the view's background was created from, as recorded by
	 * Robolectric's shadow.
	 */
	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Polls the application's started-activity queue and returns the first intent found, or null
	 * if the wait runs out.
	 */
	private static Intent nextStarted() {
		final Intent[] intent = new Intent[1];
		TestBackend.await(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return intent[0];
	}

	@Test
	public void bindsEachCardAndKeepsTheListInRange() throws Exception {
		// Serves a real PNG from the app's resources, so the image request decodes into a
		// drawable.
		server.files.put("/upload/g.png", Files.readAllBytes(Paths.get("src/main/res/drawable/icon_nv.png")));
		View view = card(girl("g1", 1, 0, server.url("/upload/g.png")));
		assertEquals("Nana", ((TextView) view.findViewById(R.id.tv_card_user_name)).getText().toString());
		assertEquals("21岁", ((TextView) view.findViewById(R.id.tv_card_age)).getText().toString());
		assertEquals("广东", ((TextView) view.findViewById(R.id.tv_card_address)).getText().toString());
		assertEquals("狮子座", ((TextView) view.findViewById(R.id.tv_card_const)).getText().toString());
		ImageView sex = (ImageView) view.findViewById(R.id.iv_card_sex);
		assertEquals(R.drawable.icon_nv, shadowOf(sex.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.card_video_icon, background(view.findViewById(R.id.iv_card_btn)));
		final ImageView picture = (ImageView) view.findViewById(R.id.iv_card_user_img);
		// Each poll advances the main looper by 100 ms so the image delivery can reach the
		// ImageView.
		assertTrue(TestBackend.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return picture.getDrawable() != null;
		}));
		// A voice-only card shows the voice icon and a card with neither flag shows the greeting
		// icon; showVideo 1 gave g1 the video icon above.
		assertEquals(R.drawable.card_voice_icon, background(card(girl("g2", 0, 1, null)).findViewById(R.id.iv_card_btn)));
		assertEquals(R.drawable.card_sayhello_icon, background(card(girl("g3", 0, 0, null)).findViewById(R.id.iv_card_btn)));

		assertEquals(3, adapter.getCount());
		// remove(3) is past the end of three items and must leave the list alone; remove(0) then
		// drops g1, so g2 moves to index 0.
		adapter.remove(3);
		adapter.remove(0);
		assertEquals("g2", adapter.getItem(0).getUserBase().getId());
		adapter.clearData();
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void sayHelloMarksTheUserGreeted() {
		// The backend must hold g1 for the greeting to succeed; card flags 0 and 0 make the button
		// a greeting.
		held("g1", 1, 0, 0);
		VideoGirlUser girl = girl("g1", 0, 0, null);
		final View button = card(girl).findViewById(R.id.iv_card_btn);
		button.performClick();
		// Waits for the request to finish, when the button switches to the greeted icon and the
		// card's user is marked greeted.
		assertTrue(TestBackend.await(() -> background(button) == R.drawable.card_sayhelloed_icon));
		assertTrue(girl.getUserBase().isSayHello());
		assertEquals("g1", ((SayHelloEvent) events.got.get(0)).getUserId());
		// On success the loading dialog shows its completion icon, then closes on its own within
		// 1.5 s of looper time.
		assertEquals(View.VISIBLE, activity.getLoadingDialog().findViewById(R.id.loading_icon).getVisibility());
		assertTrue(activity.getLoadingDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertFalse(activity.getLoadingDialog().isShowing());
		// a second greeting is refused
		final View again = card(girl("g1", 0, 0, null)).findViewById(R.id.iv_card_btn);
		again.performClick();
		// The refused greeting closes the dialog, keeps the plain greeting icon and posts no
		// second SayHelloEvent.
		assertTrue(TestBackend.await(() -> !activity.getLoadingDialog().isShowing()));
		assertEquals(R.drawable.card_sayhello_icon, background(again));
		assertEquals(1, events.got.size());
	}

	@Test
	public void failuresToast() {
		// An id the backend does not hold ends in a 用户不存在 toast, a closed loading dialog and an
		// unchanged icon.
		View hello = card(girl("nobody", 0, 0, null)).findViewById(R.id.iv_card_btn);
		hello.performClick();
		assertTrue(TestBackend.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(activity.getLoadingDialog().isShowing());
		assertEquals(R.drawable.card_sayhello_icon, background(hello));

		// The reset makes sure the voice path's toast is its own and is not the greeting's
		// leftover.
		ShadowToast.reset();
		card(girl("nobody", 0, 1, null)).findViewById(R.id.iv_card_btn).performClick();
		assertTrue(TestBackend.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void videoAsksTheSceneStoresTheChoiceAndStartsTheCall() {
		// g1 is held online on the server. Clicking the video card opens the scene dialog, and
		// ticking the default box before choosing show-face stores isDefautItme and sets the
		// config's isLeakingFacee to 1.
		held("g1", 1, 1, 0);
		card(girl("g1", 1, 0, "http://img/g1.png")).findViewById(R.id.iv_card_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SceneSelectionDialog dialog = (SceneSelectionDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		((CheckBox) dialog.getView().findViewById(R.id.cb_scene_default)).setChecked(true);
		dialog.getView().findViewById(R.id.btn_scene_show_face).performClick();
		assertTrue(AppSettings.getInstance().getBoolean("isDefautItme", false));
		assertEquals(1, YYApplication.getInstance().getConfigInfo().getOtherCfg().getIsLeakingFacee());

		// The call screen gets the show-face choice and the card's image URL as extras.
		Intent call = nextStarted();
		assertEquals(VideoChatViewActivity.class.getName(), call.getComponent().getClassName());
		assertTrue(call.getBooleanExtra("isShowFace", false));
		assertEquals("http://img/g1.png", call.getStringExtra("imageUrl"));
	}

	@Test
	public void voiceAndTheDefaultSceneSkipTheDialog() {
		// A voice card with its user held online goes straight to the call screen with isVoiceChat
		// set.
		held("g1", 1, 1, 1);
		card(girl("g1", 0, 1, null)).findViewById(R.id.iv_card_btn).performClick();
		assertTrue(nextStarted().getBooleanExtra("isVoiceChat", false));

		// With the default-scene preference stored, a video call skips the scene dialog.
		AppSettings.getInstance().putBoolean("isDefautItme", true);
		held("g2", 1, 1, 0);
		card(girl("g2", 1, 0, null)).findViewById(R.id.iv_card_btn).performClick();
		Intent call = nextStarted();
		assertFalse(call.getBooleanExtra("isVoiceChat", false));
		// No fragment under the tag shows the dialog was never added.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
	}

	@Test
	public void unpaidCallerGetsThePayPage() {
		// With gender 0 on the caller's record, the click opens WebViewActivity instead of a call.
		server.findUser("me").addProperty("gender", 0);
		held("g1", 1, 1, 1);
		card(girl("g1", 0, 1, null)).findViewById(R.id.iv_card_btn).performClick();
		Intent pay = nextStarted();
		assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
	}

	@Test
	public void offlineCalleeToastsOrPlaysHerDownloadedVideo() throws Exception {
		// With videoOnLine 0 and no recorded video, the click only produces the offline toast.
		held("g1", 0, 1, 1);
		card(girl("g1", 0, 1, null)).findViewById(R.id.iv_card_btn).performClick();
		assertTrue(TestBackend.await(() -> "对方不在线，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));

		server.files.put("/upload/v.mp4", new byte[] { 1, 2, 3 });
		JsonObject video = new JsonObject();
		video.addProperty("url", server.url("/upload/v.mp4"));
		// Attaching recordVideoUser with a served three-byte file makes the offline card open the
		// call screen for g2, with isShowFace false.
		held("g2", 0, 1, 1).add("recordVideoUser", video);
		card(girl("g2", 0, 1, "http://img/g2.png")).findViewById(R.id.iv_card_btn).performClick();
		Intent play = nextStarted();
		assertEquals(VideoChatViewActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("g2", play.getStringExtra("userId"));
		assertFalse(play.getBooleanExtra("isShowFace", true));
		// The call activity is built from that intent, then the looper is advanced in 100 ms steps
		// until a StartPlayEvent arrives.
		ActivityController<VideoChatViewActivity> call = Robolectric.buildActivity(VideoChatViewActivity.class, play).setup();
		assertTrue(TestBackend.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return !events.got.isEmpty();
		}));
		StartPlayEvent done = (StartPlayEvent) events.got.get(0);
		// failFlag 0 marks success; the file lands under a video directory with all three bytes,
		// and the VideoView is given that local path.
		assertEquals(0, done.getFailFlag());
		assertTrue(done.getLocalPath().endsWith("/video/v.mp4"));
		assertEquals(3, new File(done.getLocalPath()).length());
		assertEquals(done.getLocalPath(), shadowOf((VideoView) call.get().findViewById(R.id.vv_video_chat)).getVideoPath());

		// Pointing the same live JSON at an unserved file makes the next attempt fail with
		// failFlag 1 and a 视频加载失败 toast.
		video.addProperty("url", server.url("/upload/missing.mp4"));
		card(girl("g2", 0, 1, null)).findViewById(R.id.iv_card_btn).performClick();
		assertTrue(TestBackend.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return events.got.size() == 2;
		}));
		assertEquals(1, ((StartPlayEvent) events.got.get(1)).getFailFlag());
		assertEquals("视频加载失败", ShadowToast.getTextOfLatestToast());
		// The call activity is destroyed before teardown stops the backend.
		call.destroy();
	}
}
