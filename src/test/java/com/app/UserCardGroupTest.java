/*
 * Robolectric tests of UserCardGroup, the home screen's row of three user cards. They cover how
 * obtain reuses a view, the row's top margin, how users are picked from a keyed map, what bind
 * puts on each card, and how a tap reaches the click listener. Avatars are fetched over HTTP from
 * the in-memory BackendServer that TestBackend starts, so the avatar test waits on the main looper
 * until the image arrives. The Home activity every test opens is shut by tearDown.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.UserBase;
import com.app.model.Yuanfen;
import com.app.ui.activity.HomeActivity;
import com.app.widget.viewflow.UserCardGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.util.DisplayUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserCardGroupTest {

	@After
	public void tearDown() {
		// Destroys each Home that TestBackend.home opened and stops the backend, so a later test
		// neither meets this test's Home nor finds the port taken.
		TestBackend.stop();
	}

	private static UserBase user(String name, int gender, String imageUrl) {
		// The user is built from JSON with age 22. toJson on a null imageUrl gives the JSON
		// literal null, so that user has no avatar URL.
		return new Gson().fromJson("{nickName:'" + name + "',age:22,gender:" + gender
				+ ",image:{imageUrl:" + new Gson().toJson(imageUrl) + "}}", UserBase.class);
	}

	private static String text(ViewGroup card, int child) {
		return ((TextView) card.getChildAt(child)).getText().toString();
	}

	@Test
	public void obtainReusesTheTaggedViewAndRowsStagger() {
		HomeActivity activity = TestBackend.home(null).get();
		UserCardGroup group = UserCardGroup.obtain(activity, null);
		// A view the group made gives back the same group. Any other view gives a new group.
		assertSame(group, UserCardGroup.obtain(activity, group.getView()));
		assertNotSame(group, UserCardGroup.obtain(activity, new View(activity)));

		View row = ((ViewGroup) group.getView()).getChildAt(0);
		// Index 0 gives a 9 dp top margin on the row's first child. Index 3 gives minus half of
		// 100 dp, so that row overlaps the one above.
		group.applyTopMargin(0);
		assertEquals(DisplayUtil.dpToPx(9), ((LinearLayout.LayoutParams) row.getLayoutParams()).topMargin);
		group.applyTopMargin(3);
		assertEquals(-DisplayUtil.dpToPx(100) / 2, ((LinearLayout.LayoutParams) row.getLayoutParams()).topMargin);
	}

	@Test
	public void extractUsersKeepsTheOrderAndSkipsMissingEntries() {
		// memberMode1 has no userBase and is dropped. The expected order is b then c, which
		// follows the key number rather than the HashMap's iteration order.
		HashMap<String, Yuanfen> map = new Gson().fromJson("{memberMode3:{userBase:{nickName:'c'}},memberMode1:{},memberMode2:{userBase:{nickName:'b'}}}",
				new TypeToken<HashMap<String, Yuanfen>>() {}.getType());
		List<UserBase> users = UserCardGroup.extractUsers(map);
		assertEquals(2, users.size());
		assertEquals("b", users.get(0).getNickName());
		assertEquals("c", users.get(1).getNickName());
	}

	@Test
	public void bindShowsTheCardsAndTapsReachTheListener() throws Exception {
		BackendServer server = TestBackend.start();
		// The real icon_nan bytes are used so that the served file decodes as an image.
		server.files.put("/upload/a.png", Files.readAllBytes(Paths.get("src/main/res/drawable/icon_nan.png")));
		HomeActivity activity = TestBackend.home(null).get();
		UserCardGroup group = UserCardGroup.obtain(activity, null);
		UserBase centre = user("Tom", 0, server.url("/upload/a.png"));
		UserBase left = user("Amy", 1, null);
		// Users fill the cards in list order: Tom the centre card (child 0), Amy child 1, Zoe
		// child 2.
		group.bind(Arrays.asList(centre, left, user("Zoe", 1, null)));

		ViewGroup row = (ViewGroup) ((ViewGroup) group.getView()).getChildAt(0);
		ViewGroup centreCard = (ViewGroup) row.getChildAt(0);
		assertEquals("Tom", text(centreCard, 1));
		assertEquals("22", text(centreCard, 2));
		// The gender icon is the right compound drawable (index 2) of the age text. Gender 0 gives
		// icon_nan.
		Drawable sex = ((TextView) centreCard.getChildAt(2)).getCompoundDrawables()[2];
		assertEquals(R.drawable.icon_nan, shadowOf(sex).getCreatedFromResId());
		assertEquals("Amy", text((ViewGroup) row.getChildAt(1), 1));
		assertEquals("Zoe", text((ViewGroup) row.getChildAt(2), 1));
		final ImageView avatar = (ImageView) centreCard.getChildAt(0);
		final Drawable placeholder = avatar.getDrawable();
		// idleFor moves the looper clock forward 100 ms on each poll, so the image loader's posted
		// work can run. The check passes once the drawable is no longer the placeholder.
		assertTrue(TestBackend.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return avatar.getDrawable() != placeholder;
		}));

		final UserBase[] clicked = new UserBase[1];
		group.setItemClickListener((user, view) -> clicked[0] = user);
		row.getChildAt(1).performClick();
		assertSame(left, clicked[0]);

		group.bind(Collections.<UserBase>emptyList());
		// Amy is still on card 1 after this bind, so rebinding with fewer users leaves the later
		// cards as they were.
		group.bind(Collections.singletonList(user("Ann", 1, null)));
		assertEquals("Ann", text(centreCard, 1));
		assertEquals("Amy", text((ViewGroup) row.getChildAt(1), 1));

		// 卡片换给下一位时，上一位晚到的头像不再显示
		server.files.put("/upload/b.png", server.files.get("/upload/a.png"));
		group.bind(Collections.singletonList(user("Bob", 0, server.url("/upload/b.png"))));
		// none.png is not in the files map, so serveFile answers 404 and Eve's avatar load fails.
		// The 500 ms idle lets any late callback run before the check.
		group.bind(Collections.singletonList(user("Eve", 1, server.url("/upload/none.png"))));
		assertTrue(TestBackend.await(TestBackend::requestsDone));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(R.drawable.user_icon_default, shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}
}
