/*
 * Robolectric tests for the "my space" tab that HomeActivity shows, run against a backend that is
 * started for each test with one user set as current. start() builds Home and waits until the tab
 * shows this user's tweet count, a current user exists and a new config has replaced the old one.
 * click() and post() both drain the main looper before returning, so later assertions see the
 * effects. Tests edit the same `user` JsonObject or `server.config`, then either start a new Home
 * or post an EventBus event, and expect the tab to show the change.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.event.AttentionNumberEvent;
import com.app.event.ChangeInfoEvent;
import com.app.event.DeleteItemNotifyEvent;
import com.app.event.EventPhoneAuth;
import com.app.event.MatchingQaEvent;
import com.app.model.Advert;
import com.app.model.Image;
import com.app.model.Topic;
import com.app.model.User;
import com.app.ui.activity.*;
import com.app.ui.fragment.QaAskLifeHabitFragment;
import com.app.util.EventBusHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MySpaceTabFragmentTest {

	private BackendServer server;
	/**
	 * The same object is added to `server.users` and set as `currentUser`, and tests edit it later
	 * while expecting the app's next fetch to reflect the edit.
	 */
	private JsonObject user;
	private ActivityController<HomeActivity> controller;

	@Before
	public void setUp() {
		server = TestBackend.start();
		// Worked numbers the tests rely on: 7 follows give the "7" follow count, level 3 lights 3
		// of the 5 stars, and 2 released plus 3 commented tweets give the "5" that start() waits
		// for.
		user = json("{id:'7',account:'u7',password:'p',nickName:'小明',gender:0,level:3,follows:['1','2','3','4','5','6','8'],qq:'123',"
				+ "image:{thumbnailUrl:'http://127.0.0.1:1/h.jpg'},releaseTweets:[{},{}],commentTweets:[{},{},{}]}");
		server.users.add(user);
		server.currentUser = user;
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	private static JsonObject json(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}

	private HomeActivity start() {
		// The config is captured before Home is built, so the wait below only passes once a
		// freshly fetched config has replaced it.
		final Object config = YYApplication.getInstance().getConfigInfo();
		controller = TestBackend.home(null);
		final HomeActivity home = controller.get();
		// 首页从服务器取配置和当前用户
		assertTrue(TestBackend.await(() -> "5".equals(text(home, R.id.body_item_4_text))
				&& YYApplication.getInstance().getCurrentUser() != null && YYApplication.getInstance().getConfigInfo() != config));
		return home;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the view, runs the work it posts on the main looper, and returns the next started
	 * activity. The result is null when nothing was started, which the phone-row test relies on.
	 */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	private static void post(Object event) {
		EventBusHelper.getInstance().post(event);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void homeShowsProfileStarsAndCounts() {
		HomeActivity home = start();
		assertEquals("小明", text(home, R.id.nick_name));
		assertEquals("用户名：u7", text(home, R.id.account_name));
		assertEquals("QQ：123", text(home, R.id.authTextView));
		assertEquals("主页", text(home, R.id.action_title));
		assertEquals("7", text(home, R.id.tv_followNum));
		LinearLayout stars = (LinearLayout) home.findViewById(R.id.integrity_layout);
		// With level 3, children 0 to 2 must come from grade_ico_focus and children 3 and 4 from
		// grade_ico_normal.
		for (int i = 0; i < 5; i++) {
			ImageView star = (ImageView) stars.getChildAt(i);
			assertEquals(i < 3 ? R.drawable.grade_ico_focus : R.drawable.grade_ico_normal,
					shadowOf(star.getDrawable()).getCreatedFromResId());
		}
		// 头像地址取不到时显示默认头像
		assertEquals(R.drawable.man_user_icon_default,
				shadowOf(((ImageView) home.findViewById(R.id.header_view)).getDrawable()).getCreatedFromResId());
		assertFalse(home.getLoadingDialog().isShowing());

		// 视图重建(detach/attach)后重新显示
		Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.home_content);
		// Detaching and attaching with commitNow tears down and rebuilds the fragment's view at
		// once. The pause/resume that follows must bind the same values again.
		home.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
		home.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
		controller.pause().resume();
		assertEquals("小明", text(home, R.id.nick_name));
		assertEquals("7", text(home, R.id.tv_followNum));
	}

	@Test
	public void pendingNameEmptyCountsAndNoHeadShowAsSuch() {
		user.remove("image");
		// A pending name in nameState is shown with the under-review suffix in place of the
		// nickname.
		user.addProperty("nameState", "小红");
		user.add("releaseTweets", new JsonArray());
		user.add("commentTweets", new JsonArray());
		// This Home is built without start(), so the current user is set locally and the test
		// waits only for loading to end.
		YYApplication.getInstance().setCurrentUser(new Gson().fromJson(user, User.class));
		HomeActivity home = TestBackend.home(null).get();
		assertTrue(TestBackend.await(() -> !home.getLoadingDialog().isShowing()));
		assertEquals("小红(审核中)", text(home, R.id.nick_name));
		// With both tweet lists empty the count is 0, and it shows as empty text, not "0".
		assertEquals("", text(home, R.id.body_item_4_text));
		assertEquals(R.drawable.man_user_icon_default,
				shadowOf(((ImageView) home.findViewById(R.id.header_view)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void noPhotosShowsTheHint() {
		HomeActivity home = start();
		assertEquals(View.VISIBLE, home.findViewById(R.id.no_image_hint).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.recycler).getVisibility());
		assertEquals("还没有照片，上传照片让更多她认识你", text(home, R.id.no_img_guide_text));
		// Switching to gender 1 and posting ChangeInfoEvent must change the pronoun in the hint
		// text.
		user.addProperty("gender", 1);
		YYApplication.getInstance().setCurrentUser(new Gson().fromJson(user, User.class));
		post(new ChangeInfoEvent(true, false, false));
		assertEquals("还没有照片，上传照片让更多他认识你", text(home, R.id.no_img_guide_text));
	}

	@Test
	public void photosShowInTheStripAndOpenThePreview() {
		user.add("listImage", JsonParser.parseString("[{imageUrl:'http://127.0.0.1:1/a.jpg'},{imageUrl:'http://127.0.0.1:1/b.jpg'}]"));
		HomeActivity home = start();
		RecyclerView recycler = (RecyclerView) home.findViewById(R.id.recycler);
		assertEquals(View.VISIBLE, recycler.getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.no_image_hint).getVisibility());
		assertEquals(2, recycler.getAdapter().getItemCount());
		// The recycler is measured and laid out at 1000x200 by hand so that its item views exist
		// and can be clicked.
		recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 1000, 200);
		recycler.getChildAt(1).performClick();
		// Tapping item 1 starts ImagePreviewActivity for a result, with position 1, the user's id
		// 7 and the full image list.
		Intent preview = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(1, preview.getIntExtra("imagePosition", -1));
		assertEquals("7", preview.getStringExtra("memberId"));
		ArrayList<?> list = (ArrayList<?>) preview.getSerializableExtra("listImage");
		assertEquals("http://127.0.0.1:1/b.jpg", ((Image) list.get(1)).getImageUrl());
	}

	/** 选择一张本机图片(picture.png)上传 */
	private void pick(HomeActivity home, int id) throws Exception {
		// Opens the chooser dialog from the given view and selects the album entry, which must
		// start an ACTION_PICK for a result.
		home.findViewById(id).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.insert_picture_album).performClick();
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri uri = Uri.parse("content://media/external/images/media/1");
		// The picked content Uri is backed by the bytes of an app drawable through the shadow
		// content resolver, and it is then returned as a RESULT_OK.
		shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(
				Files.readAllBytes(Paths.get("src/main/res/drawable/check_head_big_g.png"))));
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}

	@Test
	public void headUploadShowsTheNewHeadAndFirstPhoto() throws Exception {
		HomeActivity home = start();
		pick(home, R.id.header_view);
		final ImageView head = (ImageView) home.findViewById(R.id.header_view);
		// 图片加载器的回调延迟 100ms 送达
		assertTrue(TestBackend.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return head.getDrawable() instanceof LayerDrawable;
		}));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// Exactly one file must have reached the server.
		assertEquals(1, server.files.size());
		User app = YYApplication.getInstance().getCurrentUser();
		// The uploaded picture becomes list entry 0 with isMain 10. The head view's tag is its
		// thumbnail url, which must also be the server user's image url.
		assertEquals(10, app.getListImage().get(0).getIsMain());
		assertEquals(app.getListImage().get(0).getThumbnailUrl(), head.getTag());
		assertEquals(1, ((RecyclerView) home.findViewById(R.id.recycler)).getAdapter().getItemCount());
		assertEquals(head.getTag(), user.getAsJsonObject("image").get("imageUrl").getAsString());
	}

	@Test
	public void firstPictureUploadBecomesTheHead() throws Exception {
		HomeActivity home = start();
		pick(home, R.id.uplaod_pic);
		assertTrue(TestBackend.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
		ImageView head = (ImageView) home.findViewById(R.id.header_view);
		// With no photos yet, the first upload from the picture button also becomes the head.
		assertEquals(YYApplication.getInstance().getCurrentUser().getListImage().get(0).getThumbnailUrl(), head.getTag());
		// 已有照片时只加入照片列表
		pick(home, R.id.uplaod_pic);
		assertTrue(TestBackend.await(() -> server.files.size() == 2
				&& ((RecyclerView) home.findViewById(R.id.recycler)).getAdapter().getItemCount() == 2));
		// After the second upload the head's tag is expected to match the list entry at index 1.
		assertEquals(YYApplication.getInstance().getCurrentUser().getListImage().get(1).getThumbnailUrl(), head.getTag());
	}

	@Test
	public void rowsOpenTheirScreens() {
		// The advert placed in spaceInfo must travel to the member center screen as the
		// advCenterMigu extra.
		server.spaceInfo.add("advCenterMigu", json("{title:'m'}"));
		HomeActivity home = start();
		// Each pair is a clickable row and the activity it must start. performClick runs listeners
		// even on rows that are GONE by default, such as the member and bottle rows.
		Object[][] rows = {{R.id.body_item_member, MemberCenterActivity.class}, {R.id.right_member_info, CompleteInfoActivity.class},
				{R.id.self_introduction, TranscribeVoiceActivity.class}, {R.id.body_item_qa, QAAskActivity.class},
				{R.id.body_item_1, MatcherConditionActivity.class}, {R.id.body_item_2, IntegrityAuthActivity.class},
				{R.id.body_item_4, MyTweetActivity.class}, {R.id.body_item_5, AttentionMeActivity.class},
				{R.id.body_item_7, VisitorMeActivity.class}, {R.id.body_item_6, SettingActivity.class},
				{R.id.body_item_9, MyTagActivity.class}, {R.id.body_item_bottle, BottleSecondVActivity.class}};
		Intent[] started = new Intent[rows.length];
		for (int i = 0; i < rows.length; i++) {
			started[i] = click(home, (Integer) rows[i][0]);
			assertEquals(((Class<?>) rows[i][1]).getName(), started[i].getComponent().getClassName());
		}
		// Indexes follow the rows array: 0 is the member center, 1 is complete info, 2 is voice, 3
		// is QA, 5 is integrity auth and 8 is visitors.
		assertEquals("m", ((Advert) started[0].getSerializableExtra("advCenterMigu")).getTitle());
		assertFalse(started[0].hasExtra("advSpecialDisplay"));
		assertEquals("7", ((User) started[1].getSerializableExtra("userBase")).getId());
		assertEquals("mySpaceVoice", started[2].getStringExtra("from"));
		assertTrue(started[3].getSerializableExtra("topic") instanceof Topic);
		assertEquals(QaAskLifeHabitFragment.class, started[3].getSerializableExtra("clas"));
		assertEquals("mySpace", started[5].getStringExtra("from"));
		assertEquals("7", ((User) started[8].getSerializableExtra("currentMember")).getId());
	}

	@Test
	public void memberAndBottleRowsShowOnlyWhenSwitchedOn() {
		HomeActivity home = start();
		// Without the config switches, both rows start out hidden.
		assertEquals(View.GONE, home.findViewById(R.id.body_item_member).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.body_item_bottle).getVisibility());
		JsonObject other = server.config.getAsJsonObject("otherCfg");
		// memberOn, bottleShow 1 and bottleType 2 are read by the next start(), so a new Home is
		// built to see them.
		other.addProperty("memberOn", true);
		other.addProperty("bottleShow", 1);
		other.addProperty("bottleType", 2);
		HomeActivity home2 = start();
		assertEquals(View.VISIBLE, home2.findViewById(R.id.body_item_member).getVisibility());
		assertEquals(View.VISIBLE, home2.findViewById(R.id.body_item_bottle).getVisibility());
		// 没有可用的 SIM 卡时不显示会员中心
		shadowOf((TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals(View.GONE, start().findViewById(R.id.body_item_member).getVisibility());
	}

	@Test
	public void phoneRowOpensTheSignPageOnlyWhenAllowed() {
		server.config.add("signInfo", json("{totalFlag:1,url:'http://127.0.0.1:1/sign'}"));
		HomeActivity home = start();
		// With totalFlag 1 and a url, the phone row opens that url under the sign-page title.
		Intent web = click(home, R.id.body_item_phone);
		assertEquals("http://127.0.0.1:1/sign", web.getStringExtra("url"));
		assertEquals("话费签到支付页", web.getStringExtra("title"));
		server.config.add("signInfo", json("{totalFlag:0,url:'http://127.0.0.1:1/sign'}"));
		// totalFlag 0, or a signInfo without a url, must start nothing, so click returns null.
		assertNull(click(start(), R.id.body_item_phone));
		server.config.add("signInfo", json("{totalFlag:1}"));
		assertNull(click(start(), R.id.body_item_phone));
		// phoneStatus 1 hides the phone row entirely.
		server.config.getAsJsonObject("otherCfg").addProperty("phoneStatus", 1);
		HomeActivity home2 = start();
		assertEquals(View.GONE, home2.findViewById(R.id.body_item_phone).getVisibility());
	}

	@Test
	public void adsShowWhatMyInfoSentAndOpenOnTap() {
		server.spaceInfo.add("listAdv", JsonParser.parseString("[{title:'a1',url:'http://127.0.0.1:1/a1'},{title:'a2'}]"));
		// interval 3 rotates the banner every 3 seconds, so after 3 seconds the banner has moved
		// from a1 to a2.
		server.spaceInfo.addProperty("interval", 3);
		server.spaceInfo.add("infoAdv", json("{title:'info',url:'http://127.0.0.1:1/info'}"));
		server.spaceInfo.add("spAdList", JsonParser.parseString("[{title:'58a',url:'http://127.0.0.1:1/58'}]"));
		server.spaceInfo.addProperty("chuangYiReadTitle", "读书");
		server.spaceInfo.addProperty("chuangYiReadUrl", "http://127.0.0.1:1/read");
		HomeActivity home = start();
		View banner = home.findViewById(R.id.banner);
		assertEquals("a1", banner.getContentDescription());
		assertEquals("http://127.0.0.1:1/a1", click(home, R.id.banner).getStringExtra("url"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("a2", banner.getContentDescription());
		// While paused, 6 seconds pass and the banner stays on a2, so rotation must stop when the
		// activity pauses.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("a2", banner.getContentDescription());
		controller.resume();

		// The view with this id must open the infoAdv url.
		assertEquals("http://127.0.0.1:1/info", click(home, 43456).getStringExtra("url"));
		LinearLayout list58 = (LinearLayout) home.findViewById(R.id.layout_58);
		assertEquals("58a", ((TextView) list58.getChildAt(0)).getText().toString());
		list58.getChildAt(0).performClick();
		assertEquals("http://127.0.0.1:1/58", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
		assertEquals("读书", text(home, R.id.miguRead));
		assertEquals("http://127.0.0.1:1/read", click(home, R.id.miguRead).getStringExtra("url"));
	}

	@Test
	public void eventsUpdateTheTab() {
		HomeActivity home = start();
		// AttentionNumberEvent(1) raises the follow count from 7 to 8, and AttentionNumberEvent(0)
		// lowers it back to 7.
		post(new AttentionNumberEvent(1));
		assertEquals("8", text(home, R.id.tv_followNum));
		post(new AttentionNumberEvent(0));
		assertEquals("7", text(home, R.id.tv_followNum));

		// Once the comment tweets are emptied, DeleteItemNotifyEvent must refetch and show 2,
		// which is the released tweets alone.
		user.add("commentTweets", new JsonArray());
		post(new DeleteItemNotifyEvent());
		assertTrue(TestBackend.await(() -> "2".equals(text(home, R.id.body_item_4_text))));
		user.add("releaseTweets", new JsonArray());
		// Once the released tweets are emptied as well, MatchingQaEvent must refetch and show an
		// empty count.
		post(new MatchingQaEvent(true));
		assertTrue(TestBackend.await(() -> "".equals(text(home, R.id.body_item_4_text))));

		user.addProperty("wechat", "wx1");
		YYApplication.getInstance().setCurrentUser(new Gson().fromJson(user, User.class));
		// EventPhoneAuth rebinds the auth line from the current user, so the WeChat part now
		// appears before the QQ part.
		post(new EventPhoneAuth());
		assertEquals("微信：wx1  QQ：123", text(home, R.id.authTextView));

		user.addProperty("nickName", "新名字");
		// 头像修改时重新加载我的资料
		post(new ChangeInfoEvent(true, true, false));
		assertTrue(TestBackend.await(() -> "新名字".equals(text(home, R.id.nick_name))));
	}

	@Test
	public void failedRequestClosesLoadingAndToasts() {
		// With no current user on the server, the fetch fails with the login-first toast. The
		// loading dialog must keep its loading text but be closed.
		server.currentUser = null;
		YYApplication.getInstance().setCurrentUser(new Gson().fromJson(user, User.class));
		HomeActivity home = TestBackend.home(null).get();
		assertTrue(TestBackend.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("正在加载...", ((TextView) home.getLoadingDialog().findViewById(R.id.loading_message)).getText().toString());
		assertFalse(home.getLoadingDialog().isShowing());
	}
}
