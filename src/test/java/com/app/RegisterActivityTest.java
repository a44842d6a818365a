/*
 * Robolectric tests for RegisterActivity against a backend that is started before and stopped
 * after each test. launch() starts the activity with an optional id extra. The flows reuse
 * LoginActivityTest's helpers to wait for started activities and to read saved accounts. The tests
 * cover registering with a picked age and sex, accepting the offered profile, a known device being
 * sent to phone verification, error toasts, a cancelled register whose late response must be
 * ignored, the page links, and the permission request. Routes that return errors or block are set
 * on `server` before the click that triggers them.
 */
package com.app;

import static android.os.Looper.getMainLooper;
import static com.app.LoginActivityTest.awaitStarted;
import static com.app.LoginActivityTest.savedAccounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.config.AppConfig;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.PhoneVerificationActivity;
import com.app.ui.activity.RegisterActivity;
import com.app.ui.activity.TestPageActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.util.prefs.AppSettings;
import com.app.widget.dialog.NewAgePickerDialog;
import com.app.widget.dialog.RegisterInfoDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	private BackendServer server;

	@Before
	public void setUp() {
		server = TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	private static RegisterActivity launch(String id) {
		return Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("id", id)).setup().get();
	}

	/** a member of gender 0 with a profile, on the device deviceId */
	private JsonObject member(String deviceId) {
		// The account is built by LoginActivityTest.user and then given a profile. The deviceId
		// argument decides whether registering from this device matches it.
		JsonObject user = LoginActivityTest.user("1000001", "yf1", "pw1");
		user.addProperty("nickName", "阿明");
		user.addProperty("age", 28);
		user.addProperty("height", "175");
		user.addProperty("birthday", "1995-05-05");
		user.addProperty("deviceId", deviceId);
		server.users.add(user);
		return user;
	}

	/** taps register and enters with the profile the dialog offers */
	private static void registerWithOfferedProfile(RegisterActivity a) {
		a.findViewById(R.id.btn_register).performClick();
		// The offered profile comes in a RegisterInfoDialog under the tag "dialog". Its positive
		// button accepts that profile.
		assertTrue(TestBackend.await(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") instanceof RegisterInfoDialog));
		AlertDialog dialog = (AlertDialog) ((RegisterInfoDialog) a.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static String text(RegisterActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void registerWithPickedAgeAndSexOpensHomeAfterQuestions() {
		RegisterActivity a = launch("1000123");
		a.findViewById(R.id.layout_input_age).performClick();
		shadowOf(getMainLooper()).idle();
		AlertDialog ages = (AlertDialog) ((NewAgePickerDialog) a.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
		((NumberPicker) ages.findViewById(R.id.age_picker)).setValue(30);
		ages.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("30", text(a, R.id.input_age));
		View sexList = a.findViewById(R.id.sex_select_layout);
		a.findViewById(R.id.layout_input_sex).performClick();
		assertEquals(View.VISIBLE, sexList.getVisibility());
		a.findViewById(R.id.select_nv).performClick();
		// A one-second idle lets the sex list close before its visibility is read.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("女", text(a, R.id.input_sex));
		assertEquals(View.GONE, sexList.getVisibility());

		a.findViewById(R.id.btn_register).performClick();
		// The loading dialog must be showing while the register request is in flight.
		assertTrue(a.getLoadingDialog().isShowing());
		Intent home = awaitStarted(a);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("ask4info", home.getStringExtra("from"));
		assertEquals("1000123", home.getStringExtra("id"));
		JsonObject created = server.users.get(0);
		assertEquals(30, created.get("age").getAsInt());
		// The picked female option is stored as gender 1, both on the server and in AppSettings.
		assertEquals(1, created.get("gender").getAsInt());
		String account = created.get("account").getAsString();
		AppSettings settings = AppSettings.getInstance();
		assertEquals(1, settings.getGender());
		// The account's id and login time are stored under keys built from the new account name,
		// and the account becomes first in the saved list.
		assertEquals("123", settings.getString("accountId_" + account, null));
		assertNotNull(settings.getString("loginTime_" + account, null));
		assertEquals(account, savedAccounts().get(0).getAccount());
		assertTrue(TestBackend.await(() -> YYApplication.getInstance().getConfigInfo() != null));
		assertFalse(a.getLoadingDialog().isShowing());
		assertTrue(a.isFinishing());
	}

	@Test
	public void offeredProfileRegistersWithoutQuestions() {
		// An empty deviceId keeps the member from matching this device, so registering creates a
		// second user.
		member("");
		RegisterActivity a = launch(null);
		registerWithOfferedProfile(a);
		Intent home = awaitStarted(a);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// Index 1 is the newly created account, and it must take the offered birthday.
		assertEquals("1995-05-05", server.users.get(1).get("birthday").getAsString());
	}

	@Test
	public void knownDeviceIsSentToPhoneVerification() {
		member("dev1");
		RegisterActivity a = launch("1000123");
		// Storing dev1 as this device's id in the _dna preferences makes it match the member's
		// deviceId.
		a.getSharedPreferences(a.getPackageName() + "_dna", 0).edit().putString("device_id", "dev1").commit();
		registerWithOfferedProfile(a);
		Intent verify = awaitStarted(a);
		assertEquals(PhoneVerificationActivity.class.getName(), verify.getComponent().getClassName());
		assertEquals("1000123", verify.getStringExtra("id"));
		// The verification page receives age 25, gender 0 and the user. No account is created, so
		// the server still has one user.
		assertEquals(25, verify.getIntExtra("userage", 0));
		assertEquals(0, verify.getIntExtra("userGender", -1));
		assertNotNull(verify.getSerializableExtra("user"));
		assertFalse(a.getLoadingDialog().isShowing());
		assertEquals(1, server.users.size());
	}

	@Test
	public void registerErrorsToastServerMessageOrDefault() {
		// The server's error message is toasted. A null message falls back to the default
		// register-failed text.
		server.route("/user/register", body -> BackendServer.error(-3, "服务器忙"));
		RegisterActivity a = launch(null);
		a.findViewById(R.id.btn_register).performClick();
		assertTrue(TestBackend.await(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(a.getLoadingDialog().isShowing());
		server.route("/user/register", body -> BackendServer.error(-3, null));
		a.findViewById(R.id.btn_register).performClick();
		assertTrue(TestBackend.await(() -> "注册失败，请重新注册！".equals(ShadowToast.getTextOfLatestToast())));
		// A failed register must not finish the activity.
		assertFalse(a.isFinishing());
	}

	@Test
	public void loadingClosesOnRandomInfoFailureAndBackCancelsRegister() throws Exception {
		// A failure in the random-info request must toast its message and close loading before
		// register is sent.
		server.route("/speedDating/getUserRandomInfo", body -> BackendServer.error(-5, "稍后再试"));
		RegisterActivity a = launch(null);
		a.findViewById(R.id.btn_register).performClick();
		assertTrue(TestBackend.await(() -> "稍后再试".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(a.getLoadingDialog().isShowing());

		server.route("/speedDating/getUserRandomInfo", body -> BackendServer.ok());
		CountDownLatch arrived = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		// This route blocks the register response on `release` until the test has cancelled
		// loading, and `arrived` signals that the request is in flight.
		server.route("/user/register", body -> {
			arrived.countDown();
			try {
				release.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return BackendServer.error(-3, "不应显示");
		});
		a.findViewById(R.id.btn_register).performClick();
		assertTrue(TestBackend.await(() -> arrived.getCount() == 0));
		a.getLoadingDialog().cancel();
		release.countDown();
		// The sleep gives the released response time to come back before the looper is drained.
		// The latest toast must still be the earlier one, so the cancelled request's message never
		// shows.
		Thread.sleep(300);
		shadowOf(getMainLooper()).idle();
		assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void protocolLoginAndTestPageLinks() {
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(LoginActivityTest.PERMISSIONS);
		RegisterActivity a = launch(null);
		a.findViewById(R.id.btn_protocal).performClick();
		Intent web = awaitStarted(a);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("使用协议", web.getStringExtra("title"));
		assertTrue(web.getStringExtra("url").endsWith("?protocol=" + a.getPackageName()));
		// Three taps on the background start nothing while test mode is off.
		View background = a.findViewById(R.id.background_id);
		background.performClick();
		background.performClick();
		background.performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		// With AppConfig.isTestMode on, three more taps open TestPageActivity. The finally block
		// resets the static flag so that later tests run with it off.
		AppConfig.isTestMode = true;
		try {
			background.performClick();
			background.performClick();
			background.performClick();
			assertEquals(TestPageActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
		} finally {
			AppConfig.isTestMode = false;
		}
		// The login button opens LoginActivity and finishes this activity.
		a.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void rationaleProceedsToRequestAndRefusalIsToasted() {
		// With a rationale required for READ_PHONE_STATE, launching must still request permissions
		// with request code 3. A denial then produces the permission-refused toast.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
				.setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
		RegisterActivity a = launch(null);
		assertEquals(3, shadowOf(a).getLastRequestedPermission().requestCode);
		a.onRequestPermissionsResult(3, LoginActivityTest.PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("您已经禁止了相关权限", ShadowToast.getTextOfLatestToast());
	}
}
