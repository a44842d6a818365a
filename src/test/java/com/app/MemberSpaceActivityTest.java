/*
 * Robolectric tests for the member profile screen. Each test first seeds member JSON into the
 * backend's user list with add or girl, and may set the viewer fields on me or load config. It
 * then opens the screen through MemberSpaceBase and asserts on the views, toasts, dialogs, started
 * intents and event-bus posts that follow. The activity, its controller, the viewer JSON and the
 * list of handled request paths are shared base fields that each open replaces or clears. Seeding
 * has to come before open, because the activity asks the backend for the member as soon as it is
 * set up. An Events listener must be registered before the action it watches and unregistered
 * before its list is read.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.app.event.AttentionNumberEvent;
import com.app.event.AttentionStatus;
import com.app.event.ChangeInfoEvent;
import com.app.event.EventSendAnser;
import com.app.event.NearbyMenuClose;
import com.app.event.SayHelloEvent;
import com.app.event.UploadUserImageEvent;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.ui.activity.*;
import com.app.util.EventBusHelper;
import com.app.util.prefs.AppSettings;
import com.app.widget.autoscrollviewpage.ParallaxScollListView;
import com.app.widget.dialog.ReportPromptDialog;
import com.app.widget.dialog.ShowContactDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the Robolectric runner, so the main looper only advances when idle() or await() drives
 * it; every click helper idles so posted work finishes before the next assertion.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberSpaceActivityTest extends MemberSpaceBase {

	/** events the screen posts */
	public static class Events {
		/**
		 * Records deliveries in arrival order. A follow toggle records the follow flag, then the
		 * raw count and status values, so one follow and one unfollow of member 2 read as [2true,
		 * 1, 0, 2false].
		 */
		final List<Object> got = new ArrayList<Object>();

		/**
		 * Handlers only receive posts while an instance is registered through EventBusHelper.
		 */
		public void onEventMainThread(SayHelloEvent e) {
			got.add(e);
		}

		public void onEventMainThread(AttentionNumberEvent e) {
			got.add(e.getIsFollow());
		}

		public void onEventMainThread(AttentionStatus e) {
			// The id and flag are concatenated into one string, for example "2" and true give
			// "2true", so a single list can check both.
			got.add(e.getUserId() + e.isFollow());
		}

		public void onEventMainThread(UploadUserImageEvent e) {
			got.add(e);
		}
	}

	/** a woman with three photos, badges, tags, voice, details, Q&A and a post */
	private JsonObject girl(String id) {
		// The seeded counts drive the expected text. Two tags give two tag views, three images
		// give the "1/3" counter, audioTime 5 gives "5s", and the first tweet's time is cut to
		// "01-02". The returned object is the live server record, so a test can read what the app
		// wrote back to it.
		return add("{id:'" + id + "',nickName:'小红',gender:1,isVipUser:1,listLable:['爱旅行','猫'],infoText:'你好',"
				+ "moreInfoText:'更多',wechat:'wx8',audioUrl:'http://127.0.0.1:1/a.mp3',audioTime:5,matchQaNum:2,"
				+ "listImage:[{imageUrl:'http://127.0.0.1:1/1.jpg'},{imageUrl:'http://127.0.0.1:1/2.jpg'},{imageUrl:'http://127.0.0.1:1/3.jpg'}],"
				+ "releaseTweets:[{time:'2020-01-02 10:00:00',text:'今天<a href=\"x\">好</a>',userBase:{id:'" + id + "'}}],"
				+ "commentTweets:[{time:'2020-01-03 10:00:00',text:'赞'}],advertBooks:[{title:'书'}]}");
	}

	/**
	 * Returns the latest shown popup so a test can read item titles before choosing one.
	 */
	private PopupMenu menu() {
		click(R.id.action_bar_right_top);
		return ShadowPopupMenu.getLatestPopupMenu();
	}

	/**
	 * Invokes the popup's click listener directly with the item found by id, then idles. In these
	 * tests id 1 is follow, 2 is blacklist and 12 is report.
	 */
	private void choose(PopupMenu menu, int id) {
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
		idle();
	}

	@Test
	public void opensTheMemberWithPhotosDetailsActivityAndAds() {
		girl("2");
		// Adds an advert that the server serves alongside the profile; clicking it must start a
		// screen carrying its url.
		server.memberAdverts.add(json("{title:'广告',url:'http://127.0.0.1:1/ad'}"));
		open("2");
		// Waits for the activity section, which fills in after the profile arrives.
		assertTrue(await(() -> v(R.id.newthing_layout).getVisibility() == ViewGroup.VISIBLE));
		assertEquals("1/3", text(R.id.title_name));
		assertEquals("1/3", text(R.id.pic_count));
		assertEquals("小红", text(R.id.user_name_text));
		assertEquals(ViewGroup.VISIBLE, v(R.id.vip_user).getVisibility());
		assertEquals(ViewGroup.GONE, v(R.id.doubi_user).getVisibility());
		assertEquals(2, ((ViewGroup) v(R.id.auto_change_lines_viewgroup)).getChildCount());
		assertEquals("5s", text(R.id.time_text_view));
		assertEquals("你好", text(R.id.member_info_text));
		assertEquals("2", text(R.id.member_match_question_text));
		assertEquals("她发布的动态  1", text(R.id.new_thing_count_view));
		assertEquals("她参与的动态  1", text(R.id.new_thing_count_view_2));
		assertEquals("01-02", text(R.id.new_thing_time_view));
		assertEquals(1, ((ViewGroup) v(R.id.memberAdBooks)).getChildCount());
		((ViewGroup) v(R.id.memberAd)).getChildAt(0).performClick();
		assertEquals("http://127.0.0.1:1/ad", started().getStringExtra("url"));
		// 旋转屏幕等重建后仍显示她
		controller.recreate();
		a = controller.get();
		assertTrue(await(() -> "小红".equals(text(R.id.user_name_text))));
	}

	@Test
	public void withoutAMemberOnlyToasts() {
		// Built without a userBase extra, so the screen has no member to load and only shows a
		// toast.
		Robolectric.buildActivity(MemberSpaceActivityCopy.class).setup();
		assertEquals("没有获取到会员信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedLoadOffersRetry() {
		// Uses the non-waiting open because the load is expected to fail: no member "2" is seeded
		// yet, so the retry view appears.
		open("2", new Intent());
		assertTrue(await(() -> v(R.id.text_loading).getVisibility() == ViewGroup.VISIBLE));
		assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
		// Seeding after the failure lets the retry click succeed against the same screen.
		girl("2");
		click(R.id.text_loading);
		assertTrue(await(() -> "小红".equals(text(R.id.user_name_text))));
	}

	@Test
	public void aDownBackendOffersRetry() {
		// Stopping the backend before open makes the request fail at the network level, and it too
		// ends on the retry view.
		TestBackend.stop();
		open("2", new Intent());
		assertTrue(await(() -> v(R.id.text_loading).getVisibility() == ViewGroup.VISIBLE));
	}

	@Test
	public void photosSwipeAndVideosPlay() {
		girl("2");
		open("2");
		((ViewPager) v(R.id.pager)).setCurrentItem(2);
		assertEquals("3/3", text(R.id.pic_count));
		assertEquals(ViewGroup.GONE, v(R.id.main_bottom_image_lock).getVisibility());
		// Member 3 has only a recorded video, so the play button can be tested without photos.
		add("{id:'3',recordVideoUserList:[{pic:'http://127.0.0.1:1/v.jpg',url:'http://127.0.0.1:1/v.mp4'}]}");
		open("3");
		click(R.id.image_video_play);
		Intent play = started();
		assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://127.0.0.1:1/v.mp4", play.getStringExtra("videoUrl"));
	}

	@Test
	public void askingForPhotosSendsTheAskUnlessMyHeadIsInReview() {
		// her is kept so that the photo ask written by the server, holding the viewer id "1", can
		// be checked.
		JsonObject her = add("{id:'3',nickName:'小兰'}");
		me.add("image", json("{thumbnailUrl:'http://127.0.0.1:1/me.jpg'}"));
		open("3");
		click(R.id.text_picture_button);
		assertTrue(toast("索要请求已发送"));
		assertEquals("[\"1\"]", her.get("photoAsks").toString());
		// A main-image flag of 10 puts the viewer's head in review, so the second ask is refused
		// with a toast.
		me.add("image", json("{thumbnailUrl:'http://127.0.0.1:1/headcheck.jpg',isMain:10}"));
		open("3");
		click(R.id.text_picture_button);
		assertTrue(toast("头像审核中，审核通过后才能索要"));
	}

	@Test
	public void withoutAHeadIUploadOneAndRecordMyVoice() throws Exception {
		me.addProperty("gender", 1);
		me.remove("image");
		// The reply config is only picked up after loadConfig, which replaces the app's config
		// object.
		server.config.add("replyCfg", json("{noImgUploadVoice:1}"));
		loadConfig();
		Events events = new Events();
		EventBusHelper.getInstance().register(events);
		add("{id:'3',nickName:'小兰'}");
		open("3");
		click(R.id.text_picture_button);
		// Confirms the no-head prompt, which then offers album or camera.
		ok("dialog");
		ShadowDialog.getLatestDialog().findViewById(R.id.insert_picture_album).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		Uri uri = Uri.parse("content://media/external/images/media/1");
		// Registers real PNG bytes under the content uri so the upload reads an actual image when
		// the pick result arrives.
		shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(
				Files.readAllBytes(Paths.get("src/main/res/drawable/space_girl_head.png"))));
		// Delivers the album result, which starts the upload.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		assertTrue(toast("上传头像成功"));
		EventBusHelper.getInstance().unregister(events);
		assertTrue(events.got.get(0) instanceof UploadUserImageEvent);
		// The server rewrote me's image, so the new thumbnail must match both the saved setting
		// and the app's current user.
		String head = me.getAsJsonObject("image").get("thumbnailUrl").getAsString();
		assertEquals(head, AppSettings.getInstance().getString("headUrl", null));
		assertEquals(head, YYApplication.getInstance().getCurrentUser().getImage().getThumbnailUrl());
		Intent voice = started();
		assertEquals(TranscribeVoiceActivity.class.getName(), voice.getComponent().getClassName());
		assertEquals("avoidAskForPhotos", voice.getStringExtra("from"));
	}

	@Test
	public void nextShowsTheQueuedMembersThenTheNextPageButNoBlacklistedOne() {
		// Members 2 through 8 are seeded and 8 is opened. Member 5 is blacklisted, so the expected
		// sequence is 2, 3, 4, 6, 7, skipping 5 and the member already shown.
		for (int i = 2; i <= 8; i++) {
			add("{id:'" + i + "',nickName:'会员" + i + "'}");
		}
		me.add("blackList", JsonParser.parseString("['5']"));
		open("8");
		for (final int i : new int[] {2, 3, 4, 6, 7}) {
			// Clearing handled makes served wait for this click's profile reply and not an earlier
			// one.
			handled.clear();
			click(R.id.next_button);
			// 等到她的资料回来，免得晚到的回复盖住下一位
			served("/space/userInfo");
			assertTrue(await(() -> ("会员" + i).equals(text(R.id.user_name_text))));
		}
	}

	@Test
	public void greetingMarksTheMemberShowsHerContactAndMovesOn() {
		// Member 3 is seeded so that moving on after the greeting lands on a known name.
		add("{id:'3',nickName:'小兰'}");
		JsonObject her = add("{id:'2',nickName:'小红',contactMsg:'微信 wx8'}");
		Events events = new Events();
		EventBusHelper.getInstance().register(events);
		open("2");
		click(R.id.ask_button);
		assertTrue(await(() -> !events.got.isEmpty()));
		EventBusHelper.getInstance().unregister(events);
		SayHelloEvent sent = (SayHelloEvent) events.got.get(0);
		assertTrue(sent.isSayHello());
		assertEquals("2", sent.getUserId());
		assertTrue(her.has("sayHello"));
		assertTrue(dialog("dialog") instanceof ShowContactDialog);
		// After greeting, the button switches to its orange background.
		assertEquals(R.drawable.btn_orange_arc_enable_bg_shape, res(v(R.id.ask_button).getBackground()));
		// A second click is refused with an already-greeted toast, after which the screen still
		// moves on to member 3.
		click(R.id.ask_button);
		assertEquals("已打招呼了", ShadowToast.getTextOfLatestToast());
		assertTrue(await(() -> "已打招呼".equals(((TextView) a.getLoadingDialog().findViewById(R.id.loading_message)).getText().toString())));
		assertTrue(await(() -> "小兰".equals(text(R.id.user_name_text))));
		assertEquals(1, YYApplication.getInstance().getSayHelloCount());
		// 登录后的会员列表带着已打招呼：从中打开的她不再显示打招呼
		me.addProperty("account", "u1");
		me.addProperty("password", "p");
		LoginActivity login = LoginActivityTest.launch(null);
		LoginActivityTest.login(login, "u1", "p");
		LoginActivityTest.awaitStarted(login);
		// Reads the member list held by the application after login by reflection and picks member
		// 2 from it.
		List<User> listed = ReflectionHelpers.getField(ReflectionHelpers.getField(YYApplication.getInstance(), "yuanfenResponse"), "listUser");
		User listedHer = listed.stream().filter(u -> "2".equals(u.getId())).findFirst().get();
		// Uses show rather than open so the current user set by login stays in place.
		show(listedHer, new Intent());
		assertTrue(await(() -> v(R.id.say_hello_layout).getVisibility() == ViewGroup.GONE));
	}

	@Test
	public void aNiceGirlIsGreetedThroughHerDialog() {
		// Config must be loaded before open for the greeting to go through the choice dialog; item
		// 0 is the first option.
		loadConfig();
		JsonObject her = add("{id:'2',nickName:'小红'}");
		open("2");
		click(R.id.ask_button);
		AlertDialog choice = (AlertDialog) dialog("NiceGirlDialog").getDialog();
		shadowOf(choice).clickOnItem(0);
		assertTrue(await(() -> her.has("sayHello")));
		assertTrue(await(() -> "打招呼成功，已优先推荐给Ta".equals(((TextView) a.getLoadingDialog().findViewById(R.id.loading_message)).getText().toString())));
	}

	@Test
	public void followAndUnfollowFromTheMenu() {
		add("{id:'2',nickName:'小红'}");
		Events events = new Events();
		EventBusHelper.getInstance().register(events);
		open("2");
		PopupMenu menu = menu();
		assertEquals("关注", menu.getMenu().findItem(1).getTitle());
		choose(menu, 1);
		assertTrue(toast("关注成功"));
		menu = menu();
		assertEquals("取消关注", menu.getMenu().findItem(1).getTitle());
		choose(menu, 1);
		assertTrue(toast("已取消关注"));
		EventBusHelper.getInstance().unregister(events);
		// The two follow-status strings bracket the two raw values recorded in between.
		assertEquals("[2true, 1, 0, 2false]", events.got.toString());
		assertEquals("[]", me.get("follows").toString());
	}

	@Test
	public void blacklistAndBackAfterConfirming() {
		add("{id:'2',nickName:'小红'}");
		open("2");
		// Blacklisting needs the confirm dialog; afterwards the same menu item reads as undo.
		choose(menu(), 2);
		ok("dialog");
		assertTrue(toast("拉黑成功"));
		assertEquals("[\"2\"]", me.get("blackList").toString());
		PopupMenu menu = menu();
		assertEquals("取消拉黑", menu.getMenu().findItem(2).getTitle());
		choose(menu, 2);
		ok("dialog");
		assertTrue(toast("取消拉黑成功"));
		assertEquals("[]", me.get("blackList").toString());
	}

	@Test
	public void reportIsSentAndAcknowledged() {
		JsonObject her = add("{id:'2',nickName:'小红'}");
		open("2");
		choose(menu(), 12);
		assertTrue(dialog("dialog") instanceof ReportPromptDialog);
		// The report stored on her records the viewer id, type 2 and a fixed description.
		assertEquals("{\"from\":\"1\",\"type\":2,\"desc\":\"广告骚扰\"}", her.getAsJsonArray("reports").get(0).toString());
	}

	@Test
	public void videoChatAsksTheSceneThenCalls() {
		me.addProperty("gender", 1);
		// Viewer gender 1 with an online member who shows video enables the video chat button.
		add("{id:'2',nickName:'小红',showVideo:1,videoOnLine:1}");
		open("2");
		click(R.id.btn_video_chat);
		// Choosing the hide-face scene starts the call with isShowFace false.
		dialog("dialog").getView().findViewById(R.id.btn_scene_hide_face).performClick();
		Intent call = started();
		assertEquals(VideoChatViewActivity.class.getName(), call.getComponent().getClassName());
		assertFalse(call.getBooleanExtra("isShowFace", true));
		assertEquals("2", call.getStringExtra("userId"));
	}

	@Test
	public void voiceCallsAndOfflineMembersGetNoSceneDialog() {
		me.addProperty("gender", 1);
		// A member with showVoice labels the button voice chat and calls without a scene dialog.
		add("{id:'2',nickName:'小红',showVoice:1,videoOnLine:1}");
		add("{id:'3',nickName:'小兰',showVideo:1,videoOnLine:0}");
		open("2");
		assertEquals("语音聊天", text(R.id.btn_video_chat));
		click(R.id.btn_video_chat);
		assertTrue(started().getBooleanExtra("isVoiceChat", false));
		AppSettings.getInstance().putBoolean("isDefautItme", true);
		open("3");
		assertEquals("未在线", text(R.id.video_user_online_state));
		click(R.id.btn_video_chat);
		assertTrue(toast("对方不在线，请稍后再试"));
		// For an offline member only a toast appears, and no dialog is added under "dialog".
		assertNull(a.getSupportFragmentManager().findFragmentByTag("dialog"));
	}

	@Test
	public void voiceIntroPlaysAndStops() {
		girl("2");
		// Gives the shadow player a 5000 ms duration for the audio source so it can prepare.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:1/a.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		open("2");
		ImageView icon = (ImageView) v(R.id.user_voice_button);
		// The first click starts playback with an animated icon, the second stops it and restores
		// wave03, and the third starts it again before the pause and stop check the same reset.
		click(R.id.voice_rel);
		assertTrue(icon.getDrawable() instanceof AnimationDrawable);
		click(R.id.voice_rel);
		assertEquals(R.drawable.wave03, res(icon.getDrawable()));
		click(R.id.voice_rel);
		controller.pause().stop();
		assertEquals(R.drawable.wave03, res(icon.getDrawable()));
	}

	@Test
	public void detailsQuestionsAndActivityRowsOpen() {
		girl("2");
		open("2");
		assertTrue(await(() -> v(R.id.newthing_layout).getVisibility() == ViewGroup.VISIBLE));
		click(R.id.more_button);
		assertEquals("更多", text(R.id.member_info_text_more));
		assertEquals(ViewGroup.GONE, v(R.id.more_button).getVisibility());
		click(R.id.member_match_question);
		assertEquals("2", ((User) started().getSerializableExtra("user")).getId());
		click(R.id.publish_layout);
		assertEquals("2", ((UserBase) started().getSerializableExtra("mUserBase")).getId());
		click(R.id.join_newthing_layout);
		Intent joined = started();
		assertEquals(HerParticipateActivity.class.getName(), joined.getComponent().getClassName());
		assertEquals("2", joined.getStringExtra("userId"));
	}

	@Test
	public void aPaidViewerSeesTheContacts() {
		girl("2");
		me.addProperty("paid", true);
		server.config.getAsJsonObject("otherCfg").addProperty("showContactFlag", 1);
		loadConfig();
		open("2");
		click(R.id.img_wx_look);
		assertEquals("微信号:wx8", shadowOf((AlertDialog) dialog("lookContactDialog").getDialog()).getMessage());
		ok("lookContactDialog");
		click(R.id.img_qq_look);
		assertEquals("该用户设置隐私保护，想通过聊天交换QQ", shadowOf((AlertDialog) dialog("lookContactDialog").getDialog()).getMessage());
	}

	@Test
	public void backUndoesAZoomThenReturnsTheMember() {
		girl("2");
		open("2");
		ViewPager pager = (ViewPager) v(R.id.pager);
		// A down and an up at the same point with no movement is a tap, which zooms the header
		// list.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(((ParallaxScollListView) v(R.id.layout_listview)).isZoomed());
		// Back while zoomed only undoes the zoom and does not finish the activity.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(a.isFinishing());
		// The top-left button finishes with RESULT_OK and hands back the shown member under
		// userBase.
		click(R.id.action_bar_left_top);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("2", ((User) shadowOf(a).getResultIntent().getSerializableExtra("userBase")).getId());
	}

	@Test
	public void eventsUpdateTheScreen() {
		girl("2");
		me.addProperty("infoLevel", 25);
		open("2");
		// The greeting event here carries id "9", not the shown member's id, and the button still
		// switches to orange.
		post(new SayHelloEvent(true, "9", 0));
		assertEquals(R.drawable.btn_orange_arc_enable_bg_shape, res(v(R.id.ask_button).getBackground()));
		// A sent answer raises the match count from 2 to 3.
		post(new EventSendAnser(true));
		assertEquals("3", text(R.id.member_match_question_text));
		post(new ChangeInfoEvent(false, false, true));
		assertEquals("更多", text(R.id.member_info_text_more));
		ParallaxScollListView list = (ParallaxScollListView) v(R.id.layout_listview);
		// menuState is set directly so the close event's reset to -1 can be observed.
		list.menuState = 1;
		post(new NearbyMenuClose(true));
		assertEquals(-1, list.menuState);
	}

	/**
	 * Posts, then idles so main-thread subscribers have run before the caller asserts.
	 */
	private static void post(Object event) {
		EventBusHelper.getInstance().post(event);
		idle();
	}
}
