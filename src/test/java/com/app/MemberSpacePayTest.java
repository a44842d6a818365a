/*
 * Robolectric tests that open a member's profile screen against the local backend and check where
 * each paid feature leads an unpaid viewer: locked pictures, the video, more-info and contact
 * buttons, the greeting options, senior greetings, the online row, video calls and the counted pay
 * popups. The helpers below open a member, click a control, and then read either the next started
 * activity's url and title extras or a dialog's message. Every expected pay URL is built from
 * `web`, which is set before each test. Tests that edit `server.config` call loadConfig or log in
 * afterwards, so the edit has to come first. The popup tests read AppSettings counters between
 * visits, so the number and order of visit calls decide what they see.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.ui.activity.LoginActivity;
import com.app.util.prefs.AppSettings;
import com.app.widget.dialog.SmPaySuccessDialog;
import com.google.gson.JsonObject;
import com.sp.core.PayHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The member profile's pay and membership prompts, the stand-in answering unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MemberSpacePayTest extends MemberSpaceBase {

	/** the stand-in's pay pages, on the port it runs on */
	private String web;

	/**
	 * Runs before every test. `server` is not declared here, so it comes from MemberSpaceBase.
	 */
	@Before
	public void pages() {
		// The value ends in a slash, so page names append directly: web + "simpleInfo" gives the
		// /web/simpleInfo address that the assertions compare against.
		web = server.url("/web/");
	}

	/** the pay prompt's OK opens the member page */
	private void prompt() {
		// The pay prompt is found by the tag CommonDiaLog0. The activity it starts must carry the
		// simpleInfo address and the membership title.
		ok("CommonDiaLog0");
		Intent page = started();
		assertEquals(web + "simpleInfo", page.getStringExtra("url"));
		assertEquals("购买会员", page.getStringExtra("title"));
	}

	/**
	 * Looks inside the pager's child at index `page` for its image_view. It returns null until
	 * that view holds a BitmapDrawable, which is why callers poll it inside await.
	 */
	private Bitmap picture(int page) {
		ImageView view = (ImageView) ((ViewGroup) v(R.id.pager)).getChildAt(page).findViewById(R.id.image_view);
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/**
	 * Opens the greeting options from ask_button and taps list item `option` through the shadow of
	 * the NiceGirlDialog's AlertDialog.
	 */
	private void nice(int option) {
		click(R.id.ask_button);
		shadowOf((AlertDialog) dialog("NiceGirlDialog").getDialog()).clickOnItem(option);
		idle();
	}

	/**
	 * Reads the message of the AlertDialog that is held by the dialog fragment with this tag.
	 */
	private String message(String tag) {
		return shadowOf((AlertDialog) dialog(tag).getDialog()).getMessage().toString();
	}

	/** opens the member, then the greeting button its senior-member reply shows */
	private void hi(String id) {
		open(id);
		// change_button only becomes visible once the member's reply has loaded, so the helper
		// waits for it. The click then reveals msg_hi_button.
		assertTrue(await(() -> v(R.id.change_button).getVisibility() == View.VISIBLE));
		click(R.id.change_button);
		click(R.id.msg_hi_button);
	}

	/** opens the member and waits for the automatic pay popups */
	private void visit(String id) {
		open(id);
		// Waiting for the /pay/isNoPassword request lets the popup decision run before the caller
		// reads counters or started pages.
		served("/pay/isNoPassword");
	}

	private static int count(String key) {
		// A key that was never written reads as 1, so the first visit's count is compared against
		// this default.
		return AppSettings.getInstance().getInt(key, 1);
	}

	/**
	 * Takes the next started activity, checks its title, and returns the intent so the caller can
	 * check its url.
	 */
	private Intent page(String title) {
		Intent page = started();
		assertEquals(title, page.getStringExtra("title"));
		return page;
	}

	@Test
	public void lockedPicturesAreBlurredAndAskToPay() throws Exception {
		// lbsFlag "2" is loaded before the member opens, and the test expects the second picture
		// to be locked.
		server.config.getAsJsonObject("otherCfg").addProperty("lbsFlag", "2");
		loadConfig();
		// Both picture URLs serve the same drawable bytes, so any difference between the two
		// loaded bitmaps comes from the app's handling of the locked page.
		server.files.put("/upload/p.png", Files.readAllBytes(Paths.get("src/main/res/drawable/space_girl_head.png")));
		String url = server.url("/upload/p.png");
		// The "?2" suffix makes the second URL distinct while it still serves the same file.
		add("{id:'2',nickName:'小红',listImage:[{imageUrl:'" + url + "'},{imageUrl:'" + url + "?2'}]}");
		open("2");
		// the served picture is 64 px wide, the placeholder 96
		assertTrue(await(() -> picture(0) != null && picture(0).getWidth() == 64 && picture(1).getWidth() == 64));
		// The pictures came from identical bytes, so a second bitmap that differs shows the locked
		// page was altered (the test name says blurred).
		assertFalse(picture(1).sameAs(picture(0)));
		((ViewPager) v(R.id.pager)).setCurrentItem(1);
		assertEquals(View.VISIBLE, v(R.id.main_bottom_image_lock).getVisibility());
		assertEquals(View.VISIBLE, ((ViewGroup) v(R.id.pager)).getChildAt(1).findViewById(R.id.image_view_lock).getVisibility());
		((ViewGroup) v(R.id.pager)).getChildAt(1).findViewById(R.id.image_view).performClick();
		prompt();
	}

	private int lock() {
		// Waits until loading has finished and the pager holds at least two pages. It then returns
		// the lock icon visibility of page 1, and the callers expect VISIBLE or GONE.
		assertTrue(await(() -> v(R.id.load_view).getVisibility() == View.GONE && ((ViewGroup) v(R.id.pager)).getChildCount() > 1));
		return ((ViewGroup) v(R.id.pager)).getChildAt(1).findViewById(R.id.image_view_lock).getVisibility();
	}

	/** logs in through the app, as a person would: Home fetches the config and the user */
	private void login(String account) {
		// Builds a fresh LoginActivity, types the account and the fixed password "pw", and presses
		// login.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.input_account)).setText(account);
		((EditText) login.findViewById(R.id.input_password)).setText("pw");
		login.findViewById(R.id.btn_login).performClick();
		// A one-element array lets the polling lambda store the started intent that is used after
		// the wait.
		final Intent[] home = new Intent[1];
		assertTrue(await(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null && home[0].getComponent() != null));
		TestBackend.home(home[0]);
		// The account check matters for the second login in the test below: without it the wait
		// could pass on the user left by the first login.
		assertTrue(await(() -> YYApplication.getInstance().getConfigInfo().getOtherCfg() != null
				&& YYApplication.getInstance().getCurrentUser() != null
				&& account.equals(YYApplication.getInstance().getCurrentUser().getAccount())));
	}

	@Test
	public void afterALoginAManSeesTheLockedPicturesOfTheFetchedConfigAndAWomanDoesNot() {
		// This test never calls loadConfig. The flag reaches the app through the config that the
		// logged-in Home fetches.
		server.config.getAsJsonObject("otherCfg").addProperty("lbsFlag", "2");
		add("{id:'2',nickName:'小红',paid:true,listImage:[{imageUrl:'" + server.url("/upload/a") + "'},{imageUrl:'"
				+ server.url("/upload/b") + "'}]}");
		// The woman's account has gender 1. Logging in as her must leave page 1 unlocked.
		add("{id:'3',account:'her',password:'pw',gender:1}");
		me.addProperty("account", "me");
		me.addProperty("password", "pw");
		login("her");
		show("2", new Intent());
		// GONE means no lock for the woman, even though lbsFlag is "2".
		assertEquals(View.GONE, lock());
		login("me");
		// a paid account's uid stored on the device passes no pay check
		AppSettings.getInstance().setUid("2");
		show("2", new Intent());
		assertEquals(View.VISIBLE, lock());
	}

	@Test
	public void theVideoBoxMoreAndContactsAskToPay() {
		// lbsFlag "3" together with showContactFlag 1 puts the video, more and contact controls
		// behind the pay prompt.
		server.config.getAsJsonObject("otherCfg").addProperty("lbsFlag", "3");
		server.config.getAsJsonObject("otherCfg").addProperty("showContactFlag", 1);
		loadConfig();
		add("{id:'2',nickName:'小红',infoText:'你好',moreInfoText:'更多'}");
		open("2");
		// Each of the three controls must open the same pay prompt. prompt() reads one started
		// page per pass.
		for (int id : new int[] {R.id.video_view, R.id.more_button, R.id.img_wx_look}) {
			click(id);
			prompt();
		}
		// The extra info text stays hidden because the unpaid taps never reveal it.
		assertEquals(View.GONE, v(R.id.member_info_text_more).getVisibility());
	}

	@Test
	public void paidGreetingOptionsGetTheUnpaidAnswers() {
		loadConfig();
		JsonObject her = add("{id:'2',nickName:'小红'}");
		open("2");
		nice(1);
		// Option 1 asks the server to consume props. The member must still have no sayHello
		// recorded, which is the unpaid answer.
		served("/pay/consumeProps");
		assertFalse(her.has("sayHello"));
		nice(2);
		// Option 2 goes to the senior-member service page with serviceId 203.
		assertEquals(web + "serviceApply?serviceId=203", page("高级会员").getStringExtra("url"));
		nice(3);
		assertTrue(toast("对不起，请您安装支付宝"));
		// By this point two orders are expected on the account's orders array.
		assertEquals(2, me.getAsJsonArray("orders").size());
		// Once fourServiceid is set and the config reloaded, option 3 switches from the
		// payment-app toast to the payChoice page.
		server.config.getAsJsonObject("niceGirlCfg").getAsJsonObject("niceGirlInfo").addProperty("fourServiceid", "204");
		loadConfig();
		nice(3);
		assertEquals(web + "payChoice", page("新版付费选择页").getStringExtra("url"));
	}

	@Test
	public void seniorGreetingAsksANonMemberToPay() {
		// readMsg is set so that the member's reply shows the senior greeting button.
		me.addProperty("readMsg", true);
		loadConfig();
		add("{id:'2',nickName:'小红'}");
		hi("2");
		assertEquals("开通高级会员，短信打招呼", message("SmPayDialog2"));
		ok("SmPayDialog2");
		// Confirming the prompt opens the senior-member service page with serviceId 201.
		assertEquals(web + "serviceApply?serviceId=201", page("高级会员").getStringExtra("url"));
		// Tapping change_button again must hide the greeting button.
		click(R.id.change_button);
		assertEquals(View.GONE, v(R.id.msg_hi_button).getVisibility());
	}

	@Test
	public void seniorGreetingSignedShortOfBeansOrSendingTheText() {
		me.addProperty("readMsg", true);
		// With noPassword set, confirming the senior-greeting prompt is expected to show
		// SmPaySuccessDialog and not a pay page.
		me.addProperty("noPassword", true);
		loadConfig();
		JsonObject her = add("{id:'3',nickName:'小兰'}");
		add("{id:'2',nickName:'小红'}");
		hi("2");
		ok("SmPayDialog2");
		assertTrue(dialog("SmPaySuccessDialog") instanceof SmPaySuccessDialog);
		// A paid account that has no beans gets the recharge message.
		me.addProperty("paid", true);
		hi("2");
		assertEquals("豆不足，充值后打招呼", message("SmPayDialog2"));
		// With 5 beans the greeting goes through. Opening member 2 and pressing next_button moves
		// to member 3, whose nickname is awaited.
		me.addProperty("beans", 5);
		open("2");
		served("/setting/getServiceType");
		click(R.id.next_button);
		assertTrue(await(() -> "小兰".equals(text(R.id.user_name_text))));
		click(R.id.change_button);
		click(R.id.msg_hi_button);
		assertTrue(toast("您的打招呼消息已经发送成功！"));
		// The greeting is expected to reach member 3's record as a message with the fixed greeting
		// text.
		assertTrue(await(() -> her.has("messages")));
		assertEquals("短信传情打招呼", her.getAsJsonArray("messages").get(0).getAsJsonObject().get("text").getAsString());
	}

	@Test
	public void popupTwoShowsOnTheNthVisitOfAnOfflineMemberOnce() {
		loadConfig();
		add("{id:'2',nickName:'小红'}");
		visit("2");
		// The counter starts at the default 1, and one visit leaves it at 2.
		assertEquals(2, count("generalInfo2uid_noSigning2"));
		visit("2");
		visit("2");
		// The third visit opens popup two, titled as the pay layer, with payDialog2 and the
		// open-membership button text.
		Intent popup = page("支付弹层");
		assertEquals(web + "payDialog2", popup.getStringExtra("url"));
		assertEquals("开通会员", popup.getStringExtra("txt1"));
		// After the popup the counter reads 1 again and the once flag generalInfo2_noSigning is
		// false.
		assertEquals(1, count("generalInfo2uid_noSigning2"));
		assertFalse(AppSettings.getInstance().getBoolean("generalInfo2_noSigning", true));
		visit("2");
		visit("2");
		visit("2");
		// Three more visits start nothing, so the popup shows only once even though the counter
		// climbs to 3.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(3, count("generalInfo2uid_noSigning2"));
	}

	@Test
	public void signedViewersOfOnlineMembersCountPopupFourOverall() {
		// noPassword marks this viewer as signed, which uses the _Signing keys.
		me.addProperty("noPassword", true);
		loadConfig();
		add("{id:'2',nickName:'小红',onlineState:1}");
		visit("2");
		visit("2");
		// Two visits move the counter from the default 1 to 3. The third visit then opens
		// payDialog4 and clears generalInfo4_Signing.
		assertEquals(3, count("generalInfo4count_Signing"));
		visit("2");
		assertEquals(web + "payDialog4", page("支付弹层").getStringExtra("url"));
		assertFalse(AppSettings.getInstance().getBoolean("generalInfo4_Signing", true));
	}

	@Test
	public void replyAskContactLeadsToTheServicePage() {
		loadConfig();
		add("{id:'2',nickName:'小红'}");
		// userInfoBtnType 2 shows the reply-ask-contact control and hides next_button.
		open("2", new Intent().putExtra("userInfoBtnType", 2));
		served("/pay/isNoPassword");
		assertEquals(View.GONE, v(R.id.next_button).getVisibility());
		click(R.id.reply_ask_contact_tv);
		// The first tap opens the service page and moves generalInfo5count_noSigning from 1 to 2.
		assertEquals(web + "simpleInfo", page("购买服务").getStringExtra("url"));
		assertEquals(2, count("generalInfo5count_noSigning"));
		click(R.id.reply_ask_contact_tv);
		page("购买服务");
		click(R.id.reply_ask_contact_tv);
		// The third tap opens popup five. The fourth tap falls back to the service page.
		assertEquals(web + "payDialog5", page("支付弹层").getStringExtra("url"));
		click(R.id.reply_ask_contact_tv);
		page("购买服务");
		me.addProperty("gender", 1);
		// Coming from msgQA with a url extra, a gender-1 viewer's tap uses that url as given.
		open("2", new Intent().putExtra("from", "msgQA").putExtra("url", "http://127.0.0.1:1/reply"));
		click(R.id.reply_ask_contact_tv);
		// This local `web` is an Intent and hides the field of the same name for the rest of the
		// method.
		Intent web = page("购买服务");
		assertEquals("http://127.0.0.1:1/reply", web.getStringExtra("url"));
		assertEquals("noFeeMessage", web.getStringExtra("sourceURL"));
	}

	@Test
	public void anUnpaidVideoCallGoesToTheBillingStandIn() {
		add("{id:'2',nickName:'小红',showVideo:1,videoOnLine:1}");
		open("2");
		click(R.id.btn_video_chat);
		// The scene button lives in the dialog fragment tagged "dialog". Pressing it makes the
		// screen request /onlineDating/sponsorVideo.
		dialog("dialog").getView().findViewById(R.id.btn_scene_show_face).performClick();
		served("/onlineDating/sponsorVideo");
		// PayHelper's request log must hold exactly one startPay entry, carrying the member's id 2
		// in the video page url and spSrc 2.
		assertEquals("[startPay uid=1 channel=default url=" + server.url("/pay/video.html?userId=2") + " spSrc=2]", PayHelper.getInstance().requests.toString());
		// Member 9 was never added, so loading that profile is expected to log handleFailure for
		// /space/userInfo.
		open("9", new Intent());
		assertTrue(await(() -> PayHelper.getInstance().requests.contains("handleFailure /space/userInfo")));
	}

	@Test
	public void theOnlineRowSellsMembershipOrLetsAVipGreet() {
		loadConfig();
		JsonObject her = add("{id:'2',nickName:'小红',onlineState:1}");
		open("2");
		// A viewer who is not a VIP sees the sell text, and tapping the row opens the userState
		// membership page.
		assertEquals("开通会员 查看Ta在线状态", text(R.id.online_status_text));
		click(R.id.online_status_text);
		assertEquals(web + "userState", page("购买会员").getStringExtra("url"));
		// With isVipUser 1 the same row shows the contact text, and a tap records sayHello on the
		// member.
		me.addProperty("isVipUser", 1);
		open("2");
		assertEquals("Ta在线,和Ta联系吧", text(R.id.online_status_text));
		click(R.id.online_status_text);
		assertTrue(await(() -> her.has("sayHello")));
	}
}
