/*
 * Robolectric tests for launch and login against the test backend. They cover WelcomeActivity
 * opening LoginActivity, a successful login and each error toast, and saved-account prefill,
 * picking and deletion. They also cover the password clear button, the register and
 * password-recovery links, permission handling, and cancelling a pending login from the loading
 * dialog. Helpers wait for started intents, read saved accounts through AccountDao and fill and
 * submit the login form.
 */
package com.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.db.AccountDao;
import com.app.model.AccountInfo;
import com.app.ui.activity.FindPasswordActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.RegisterActivity;
import com.app.ui.activity.WelcomeActivity;
import com.google.gson.JsonObject;
import com.yy.SessionManager;
import com.yy.widget.NotificationDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * The permission set that one test grants up front and then passes back when simulating a
	 * request result.
	 */
	static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

	private BackendServer server;

	@Before
	public void setUp() {
		server = TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	static JsonObject user(String id, String account, String password) {
		JsonObject user = new JsonObject();
		user.addProperty("id", id);
		user.addProperty("account", account);
		user.addProperty("password", password);
		return user;
	}

	/**
	 * Polls until an intent that names a component is started and returns it; intents without a
	 * component are passed over.
	 */
	static Intent awaitStarted(Activity a) {
		Intent[] next = new Intent[1];
		// skips the system's permission screen
		assertTrue(TestBackend.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null && next[0].getComponent() != null));
		return next[0];
	}

	static String started(Activity a) {
		return awaitStarted(a).getComponent().getClassName();
	}

	static List<AccountInfo> savedAccounts() {
		List<AccountInfo> saved = new ArrayList<AccountInfo>();
		// Collects whatever query hands to its callback into a list and returns that list.
		AccountDao.getInstance(RuntimeEnvironment.getApplication()).query(saved::addAll);
		return saved;
	}

	static LoginActivity launch(String id) {
		// The id extra is passed through as given, including null.
		return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("id", id)).setup().get();
	}

	static void login(LoginActivity a, String account, String password) {
		((EditText) a.findViewById(R.id.input_account)).setText(account);
		((EditText) a.findViewById(R.id.input_password)).setText(password);
		a.findViewById(R.id.btn_login).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void launcherOpensLogin() {
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), started(w));
	}

	@Test
	public void loginSavesAccountFetchesYuanfenAndOpensHome() {
		// RegisterActivity is started first so the test can check that a successful login finishes
		// it too.
		server.users.add(user("1000001", "yf1", "pw1"));
		server.users.add(user("1000002", "yf2", "pw2"));
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		LoginActivity a = launch("1000123");
		login(a, "yf1", "pw1");
		// The loading dialog is up while the login request is in flight.
		assertTrue(a.getLoadingDialog().isShowing());
		Intent home = awaitStarted(a);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// Home receives the id the login screen was launched with, not the member id.
		assertEquals("1000123", home.getStringExtra("id"));
		// The logged-in account and its member id are saved locally.
		assertEquals("yf1", savedAccounts().get(0).getAccount());
		assertEquals("1000001", savedAccounts().get(0).getMemberId());
		// Idling lets the remaining callbacks run: the session id is set, the dialog closes and
		// both screens finish.
		shadowOf(getMainLooper()).idle();
		assertFalse(SessionManager.getInstance().getSessionId().isEmpty());
		assertFalse(a.getLoadingDialog().isShowing());
		assertTrue(a.isFinishing());
		assertTrue(register.isFinishing());
	}

	@Test
	public void loginErrorsAreToasted() {
		server.users.add(user("1000001", "yf1", "pw1"));
		LoginActivity a = launch(null);
		// Empty fields toast at once; a wrong password and an unknown account wait for the
		// server's messages.
		login(a, "", "pw1");
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		login(a, "yf1", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		login(a, "yf1", "wrong");
		assertTrue(TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		login(a, "nobody", "pw1");
		assertTrue(TestBackend.await(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast())));
		// Failed logins close the dialog and keep the login screen open.
		assertFalse(a.getLoadingDialog().isShowing());
		assertFalse(a.isFinishing());
		// 服务器不可达：显示本页自己的文字
		TestBackend.stop();
		login(a, "yf1", "pw1");
		assertTrue(TestBackend.await(() -> "登录失败，请重新登录".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void savedAccountsPrefillPickAndDelete() {
		AccountDao dao = AccountDao.getInstance(RuntimeEnvironment.getApplication());
		// Two saved accounts; the second has the later time and is the one prefilled.
		for (String[] s : new String[][] {{"1000001", "yf1", "pw1", "2026-01-01 10:00:00"}, {"1000002", "yf2", "pw2", "2026-01-02 10:00:00"}}) {
			AccountInfo info = new AccountInfo();
			info.setMemberId(s[0]);
			info.setAccount(s[1]);
			info.setPassword(s[2]);
			info.setTime(s[3]);
			dao.save(info);
		}
		LoginActivity a = launch(null);
		assertEquals("yf2", text(a, R.id.input_account));
		assertEquals("pw2", text(a, R.id.input_password));
		View arrow = a.findViewById(R.id.edittext_down_arrow);
		assertEquals(View.VISIBLE, arrow.getVisibility());
		// The arrow opens the account list; rows come newest first, so index 1 is yf1.
		arrow.performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.account_list_scrollview).getVisibility());
		LinearLayout rows = (LinearLayout) a.findViewById(R.id.account_list_layout);
		rows.getChildAt(1).performClick();
		assertEquals("yf1", text(a, R.id.input_account));
		assertEquals("pw1", text(a, R.id.input_password));

		// Deleting the row of the shown account clears both fields and hides that row. The arrow
		// stays while one account remains and hides after the last.
		deleteRow(a, rows.getChildAt(1));
		assertEquals("", text(a, R.id.input_account));
		assertEquals("", text(a, R.id.input_password));
		assertEquals(View.GONE, rows.getChildAt(1).getVisibility());
		assertEquals(1, savedAccounts().size());
		assertEquals(View.VISIBLE, arrow.getVisibility());
		deleteRow(a, rows.getChildAt(0));
		assertEquals(0, savedAccounts().size());
		assertEquals(View.GONE, arrow.getVisibility());
	}

	/**
	 * Clicks the row's delete icon and checks the 删除账号 dialog appears. It then confirms with the
	 * dialog's second button and advances the looper a second for the deletion to settle.
	 */
	private static void deleteRow(LoginActivity a, View row) {
		row.findViewById(R.id.delete_account).performClick();
		shadowOf(getMainLooper()).idle();
		NotificationDialog dialog = (NotificationDialog) a.getSupportFragmentManager().findFragmentByTag("dialog");
		assertEquals("删除账号", ((TextView) dialog.getView().findViewById(R.id.notification_title)).getText().toString());
		((LinearLayout) dialog.getView().findViewById(R.id.notification_buttons)).getChildAt(1).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void passwordClearButtonShowsWithTextAndEmptiesIt() {
		LoginActivity a = launch(null);
		View clear = a.findViewById(R.id.edittext_password_delete);
		EditText password = (EditText) a.findViewById(R.id.input_password);
		// The clear button shows only while the password has text; clearing the account later also
		// clears the password.
		assertEquals(View.GONE, clear.getVisibility());
		password.setText("abc");
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", password.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
		((EditText) a.findViewById(R.id.input_account)).setText("yf1");
		password.setText("abc");
		((EditText) a.findViewById(R.id.input_account)).setText("");
		assertEquals("", password.getText().toString());
	}

	@Test
	public void registerAndForgotPasswordOpenTheirScreens() {
		// Register receives the same id extra, and the recovery button opens FindPasswordActivity.
		LoginActivity a = launch("1000123");
		a.findViewById(R.id.login_regist_button).performClick();
		Intent register = awaitStarted(a);
		assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
		assertEquals("1000123", register.getStringExtra("id"));
		a.findViewById(R.id.btn_retrieve_password).performClick();
		assertEquals(FindPasswordActivity.class.getName(), started(a));
	}

	@Test
	public void grantedPermissionsInitAppAndLocateElseToast() {
		AtomicInteger inits = new AtomicInteger();
		// Counts initApp calls, so the test can see exactly one is made once permissions are
		// granted.
		server.route("/setting/initApp", body -> {
			inits.incrementAndGet();
			return BackendServer.ok();
		});
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		// A last known GPS fix is set, so the screen's location lookup returns it.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.25);
		fix.setLongitude(121.5);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		LoginActivity a = launch(null);
		assertTrue(TestBackend.await(() -> inits.get() == 1));
		assertEquals(31.25, YYApplication.getInstance().getLocationInfo().getLatitude(), 1e-9);

		// A denial with the rationale flag on toasts once; with it off no toast follows, so the
		// total stays 1.
		int[] refused = {PackageManager.PERMISSION_DENIED};
		shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
		a.onRequestPermissionsResult(3, PERMISSIONS, refused);
		assertEquals("您已经禁止了相关权限", ShadowToast.getTextOfLatestToast());
		shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
		a.onRequestPermissionsResult(3, PERMISSIONS, refused);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void backOnLoadingDialogCancelsLogin() throws Exception {
		// Two latches hold the reply: arrived shows the request reached the server, and release
		// lets it answer only after the dialog is cancelled.
		CountDownLatch arrived = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		server.route("/user/login", body -> {
			arrived.countDown();
			try {
				release.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// The delayed reply is an error, so a toast would appear if it were still handled.
			return BackendServer.error(-2, "密码错误");
		});
		LoginActivity a = launch(null);
		login(a, "yf1", "pw1");
		assertTrue(arrived.await(5, TimeUnit.SECONDS));
		a.getLoadingDialog().cancel();
		release.countDown();
		// The wait gives the late reply time to arrive before the looper is idled; a closed dialog
		// and no toast show it was dropped.
		Thread.sleep(300);
		shadowOf(getMainLooper()).idle();
		assertFalse(a.getLoadingDialog().isShowing());
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
