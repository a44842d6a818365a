/*
 * Robolectric tests for NearbyAvatarFlow on fixed screen qualifiers. flow() builds a Home activity
 * and makes a FrameLayout holding the flow's view its content. showUsers then fills that view:
 * each test passes a list and checks the container's children, their sizes, the loaded thumbnails,
 * and the dialog that opens when a pin is tapped. With one extra child at index 0, pin n sits at
 * index n, and the assertions expect it to belong to user n - 1.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.NearbyUser;
import com.app.ui.activity.HomeActivity;
import com.app.widget.viewflow.NearbyAvatarFlow;
import com.google.gson.Gson;
import com.yy.util.DisplayUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NearbyAvatarFlowTest {

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/**
	 * Builds a NearbyUser from JSON with a fixed age of 22. The image block is added only when a
	 * thumbnail url is given.
	 */
	static NearbyUser user(String name, String thumbnailUrl) {
		return new Gson().fromJson("{userBase:{nickName:'" + name + "',age:22"
				+ (thumbnailUrl != null ? ",image:{thumbnailUrl:'" + thumbnailUrl + "'}" : "") + "}}", NearbyUser.class);
	}

	/**
	 * The flow's view is placed inside a FrameLayout set as the activity's content, so the pins
	 * are laid out inside a real window.
	 */
	private NearbyAvatarFlow flow() {
		HomeActivity activity = TestBackend.home(null).get();
		NearbyAvatarFlow flow = new NearbyAvatarFlow(activity);
		FrameLayout frame = new FrameLayout(activity);
		frame.addView(flow.getView());
		activity.setContentView(frame);
		return flow;
	}

	@Test
	public void showUsersPlacesTenPinsLoadsThumbnailsAndOpensTheTappedUser() throws Exception {
		// This test starts the backend itself because it serves a thumbnail file. The other tests
		// start none.
		BackendServer server = TestBackend.start();
		server.files.put("/upload/a.png", Files.readAllBytes(Paths.get("src/main/res/drawable/icon_nv.png")));
		NearbyAvatarFlow flow = flow();
		ArrayList<NearbyUser> users = new ArrayList<NearbyUser>();
		users.add(user("u0", server.url("/upload/a.png")));
		for (int i = 1; i < 12; i++) {
			users.add(user("u" + i, null));
		}
		flow.showUsers(users);

		ViewGroup container = (ViewGroup) flow.getView();
		assertEquals(View.VISIBLE, container.getVisibility());
		// Twelve users yield 11 children: child 0, whose first child must be GONE, followed by ten
		// pins.
		assertEquals(11, container.getChildCount());
		assertEquals(View.GONE, ((ViewGroup) container.getChildAt(0)).getChildAt(0).getVisibility());
		// Pin 1 is 66 dp wide and pin 10 is 42 dp wide.
		assertEquals(DisplayUtil.dpToPx(66), container.getChildAt(1).getLayoutParams().width);
		assertEquals(DisplayUtil.dpToPx(42), container.getChildAt(10).getLayoutParams().width);

		final ImageView loaded = (ImageView) ((ViewGroup) container.getChildAt(1)).getChildAt(0);
		ImageView plain = (ImageView) ((ViewGroup) container.getChildAt(2)).getChildAt(0);
		final Drawable before = loaded.getDrawable();
		Drawable plainBefore = plain.getDrawable();
		// The main looper is advanced 100 ms on each poll until the first pin's image drawable
		// changes from what it was before loading.
		assertTrue(TestBackend.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return loaded.getDrawable() != before;
		}));
		// A user without a thumbnail keeps the same drawable object.
		assertSame(plainBefore, plain.getDrawable());

		// Child 3 is the pin for user u2, and tapping it opens the user dialog with that name.
		container.getChildAt(3).performClick();
		TextView name = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_nearby_user_name);
		assertEquals("u2", name.getText().toString());
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-xxhdpi")
	public void aShortScreenStillPlacesThePins() {
		ArrayList<NearbyUser> users = new ArrayList<NearbyUser>();
		for (int i = 0; i < 10; i++) {
			users.add(user("u" + i, null));
		}
		NearbyAvatarFlow flow = flow();
		flow.showUsers(users);
		// A landscape screen of 640x360 dp with ten users still gives child 0 plus ten pins.
		assertEquals(11, ((ViewGroup) flow.getView()).getChildCount());
	}

	@Test
	public void emptyOrMissingListLeavesTheViewAsItWas() {
		NearbyAvatarFlow flow = flow();
		// An empty list leaves the flow GONE.
		flow.showUsers(new ArrayList<NearbyUser>());
		assertEquals(View.GONE, flow.getView().getVisibility());

		ArrayList<NearbyUser> users = new ArrayList<NearbyUser>();
		users.add(user("u0", null));
		flow.showUsers(users);
		View pin = ((ViewGroup) flow.getView()).getChildAt(1);
		// A null list must keep the existing children, two here, and leave the same pin object in
		// place.
		flow.showUsers(null);
		assertEquals(2, ((ViewGroup) flow.getView()).getChildCount());
		assertSame(pin, ((ViewGroup) flow.getView()).getChildAt(1));
	}
}
