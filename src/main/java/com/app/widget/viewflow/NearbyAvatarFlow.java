/*
 * Places up to ten user avatars as scattered pin-shaped bubbles over a full-screen RelativeLayout,
 * around a small centered placeholder pin. showUsers clears the container and adds the
 * placeholder, then layoutSpots fills the spots list with ten jittered positions; each
 * AvatarBubble takes its position and its per-index size from that list through placeAt, so
 * layoutSpots must run before any bubble is placed. Positions are drawn again with a new Random on
 * every showUsers call. Tapping a bubble opens a NearbyUserDialog for that user, which needs the
 * Context to be a FragmentActivity.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.app.R;
import com.app.YYApplication;
import com.app.model.NearbyUser;
import com.app.model.UserBase;
import com.app.widget.dialog.NearbyUserDialog;
import com.yy.util.DisplayUtil;
import com.yy.util.image.ImageDefaults;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 附近人布局
 */
public class NearbyAvatarFlow {

	/**
	 * Height kept free above and below. The constructor subtracts it twice from the screen height
	 * to get usableHeight, which layoutSpots splits into five equal bands.
	 */
	public static int verticalMargin = DisplayUtil.dpToPx(48.0f);

	/**
	 * Default pin size in pixels. layoutSpots uses these values for padding and jitter, and
	 * placeAt keeps them as the pin size only for indexes 0 and 1.
	 */
	private static int bubbleWidth = DisplayUtil.dpToPx(66.0f);
	private static int centerSize = DisplayUtil.dpToPx(41.0f);
	private static int bubbleHeight = DisplayUtil.dpToPx(88.0f);

	/**
	 * Used only by layoutSpots, for the vertical range of the middle-left spot.
	 */
	private static int badgeSize = DisplayUtil.dpToPx(51.0f);

	private Context context;
	private RelativeLayout container;

	/**
	 * Filled by layoutSpots in a fixed order. The list index is both the user index in showUsers
	 * and the size case in placeAt.
	 */
	private List<BubbleSpot> spots = new ArrayList<NearbyAvatarFlow.BubbleSpot>();
	private int screenWidth;
	private int usableHeight;

	/**
	 * Each layoutSpots call sets these and then adds them to spots in this index order: topLeft 0,
	 * topCenter 1, middleLeft 2, center 3, lowerLeft 4, lowerRight 5, left 6, upperRight 7,
	 * middleRight 8, right 9.
	 */
	private BubbleSpot topLeftSpot;
	private BubbleSpot topCenterSpot;
	private BubbleSpot middleLeftSpot;
	private BubbleSpot centerSpot;
	private BubbleSpot lowerLeftSpot;
	private BubbleSpot lowerRightSpot;

	private BubbleSpot leftSpot;
	private BubbleSpot upperRightSpot;
	private BubbleSpot middleRightSpot;
	private BubbleSpot rightSpot;

	/**
	 * The container starts GONE and stays hidden until showUsers gets a non-empty list. The screen
	 * size is read once here, and every later layoutSpots call reuses it.
	 */
	public NearbyAvatarFlow(Context context) {
		this.context = context;
		container = new RelativeLayout(context);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		usableHeight = context.getResources().getDisplayMetrics().heightPixels
				- verticalMargin * 2;

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(layoutParams);
		container.setVisibility(View.GONE);
	}

	public View getView() {
		return container;
	}

	/**
	 * Adds a smaller blue pin at the container's center with its avatar set to GONE, so only the
	 * pin background shows. The cast of the avatar's params is valid because the AvatarBubble
	 * constructor gives the avatar RelativeLayout.LayoutParams. It is added before the user
	 * bubbles, so it is drawn beneath them.
	 */
	private void addPlaceholder() {
		final AvatarBubble bubble = new AvatarBubble(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.dpToPx(27.0f), DisplayUtil.dpToPx(38.0f));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bubble.setLayoutParams(layoutParams);
		bubble.setBackgroundResource(R.drawable.map_icon_blue);
		CircleImageView avatar = bubble.getAvatar();
		avatar.setVisibility(View.GONE);
		avatar.setImageResource(R.drawable.man_user_icon_default);
		RelativeLayout.LayoutParams avatarLp = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
		avatarLp.width = DisplayUtil.dpToPx(34.0f);
		avatarLp.height = DisplayUtil.dpToPx(34.0f);
		avatar.setLayoutParams(avatarLp);
		container.addView(bubble);
	}

	/**
	 * A null or empty list returns before the container is touched, so the current content stays,
	 * or the container stays hidden. Users past the tenth are skipped because there are only ten
	 * spots; for example, 14 users give 10 bubbles.
	 */
	public void showUsers(final ArrayList<NearbyUser> users) {
		if (users == null || users.isEmpty()) {
			return;
		}

		container.setVisibility(View.VISIBLE);
		// Removing all views first keeps repeated calls from stacking bubbles. Because of that,
		// the placeholder has to be added again on every call.
		container.removeAllViews();
		addPlaceholder();

		// This must come before the loop, since placeAt reads spots by index.
		layoutSpots();

		for (int i = 0; i < users.size(); i++) {
			if (i >= spots.size()) {
				break;
			}

			// The index is captured for the click listener, which looks users up again at tap
			// time. The dialog therefore shows whatever sits at that index when the bubble is
			// tapped.
			final int index = i;
			final AvatarBubble bubble = new AvatarBubble(context);
			bubble.placeAt(i);

			UserBase userBase = users.get(i).getUserBase();
			// Without a thumbnail URL, the bubble keeps the default avatar set in its constructor.
			if (userBase != null && userBase.getImage() != null
					&& !TextUtils.isEmpty(userBase.getImage().getThumbnailUrl())) {
				bubble.loadAvatar(userBase.getImage().getThumbnailUrl());
			}

			bubble.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This cast throws ClassCastException when the flow was built with a Context
					// that is not a FragmentActivity.
					new NearbyUserDialog((FragmentActivity) context)
							.showUser(users.get(index));
				}
			});

			container.addView(bubble);
		}
	}

	/**
	 * Rebuilds all ten spots with fresh random offsets. Each spot's x and y become a bubble's left
	 * and top margins inside the container. The six spots from topLeft to lowerRight sit in bands
	 * three to five, and the last four spots sit in bands one and two.
	 */
	private void layoutSpots() {
		spots.clear();
		// Random.nextInt throws when its bound is zero or less, so each bound is at least 1: on a
		// short or narrow screen a spot without room gets no jitter. For example, at 1080x1632 px
		// and 3 px per dp: spanHeight 326, topPadding (326 - 264) / 2 = 31, leftPadding
		// (540 - 198) / 2 = 171, centerLeftPadding (270 - 198) / 2 = 36.
		int spanHeight = usableHeight / 5;
		int halfWidth = screenWidth / 2;
		int topPadding = (spanHeight - bubbleHeight) / 2;
		int leftPadding = (halfWidth - bubbleWidth) / 2;
		int centerLeftPadding = (halfWidth / 2 - bubbleWidth) / 2;

		Random random = new Random();
		int randomLimit = 0;
		int jitterY = 0;
		int jitterX = 0;

		randomLimit = leftPadding;
		// top left spot
		jitterX = random.nextInt(Math.max(1, randomLimit));

		randomLimit = topPadding / 2;
		jitterY = random.nextInt(Math.max(1, randomLimit));
		topLeftSpot = new BubbleSpot(jitterX, spanHeight * 2 + jitterY);

		// top center spot
		jitterX = halfWidth + centerSize / 2;
		// 10 dp is 30 px at 3 px per dp, so nextInt(30) adds 0 to 29. On a 1080 px wide screen,
		// topCenter x is 540 + 61 + [0, 29], which is 601 to 630.
		randomLimit = DisplayUtil.dpToPx(10.0f);
		jitterX += random.nextInt(Math.max(1, randomLimit));

		randomLimit = topPadding;
		jitterY = random.nextInt(Math.max(1, randomLimit));
		topCenterSpot = new BubbleSpot(jitterX, spanHeight * 2 + jitterY);

		// middle left spot
		jitterX = halfWidth / 2 + centerLeftPadding;
		randomLimit = centerLeftPadding;
		jitterX += random.nextInt(Math.max(1, randomLimit));

		// The middle-left y starts half of the band's leftover height (after badgeSize) above the
		// fourth band and moves down by up to that much. With spanHeight 326 and badgeSize 153 px,
		// that is 978 - 86 + [0, 85], which is 892 to 977.
		randomLimit = (spanHeight - badgeSize) / 2;
		jitterY = random.nextInt(Math.max(1, randomLimit));
		middleLeftSpot = new BubbleSpot(jitterX, spanHeight * 3
				- (spanHeight - badgeSize) / 2 + jitterY);

		// center spot
		jitterX = halfWidth + halfWidth / 2;
		// The center x spans the right quarter minus one bubble width, for example 810 + [0, 71].
		// Its y is always at least a sixth of topPadding below the fourth band, for example 978 +
		// 5 + [0, 24] with topPadding 31.
		randomLimit = halfWidth / 2 - bubbleWidth;
		jitterX += random.nextInt(Math.max(1, randomLimit));

		randomLimit = topPadding * 5 / 6;
		jitterY = topPadding / 6;
		jitterY += random.nextInt(Math.max(1, randomLimit));
		centerSpot = new BubbleSpot(jitterX, spanHeight * 3 + jitterY);

		// lower left spot
		jitterX = halfWidth / 2 - bubbleWidth / 2;
		randomLimit = bubbleWidth / 2;
		// The lower-left x moves left of the quarter mark by up to half a bubble width. At 1080 px
		// wide this is 270 - 99 - [0, 98], which is 73 to 171.
		jitterX -= random.nextInt(Math.max(1, randomLimit));

		randomLimit = topPadding / 2;
		jitterY = random.nextInt(Math.max(1, randomLimit));
		lowerLeftSpot = new BubbleSpot(jitterX, spanHeight * 4 + jitterY);

		// lower right spot
		randomLimit = bubbleWidth / 2;
		jitterX = halfWidth - random.nextInt(Math.max(1, randomLimit));

		randomLimit = bubbleWidth / 2;
		jitterY = bubbleHeight / 2 + random.nextInt(Math.max(1, randomLimit));
		// The lower-right y is measured up from the top of the fifth band, so its pin sits above
		// lowerLeft. For example, 1304 - (132 + [0, 98]) gives y from 1074 to 1172.
		lowerRightSpot = new BubbleSpot(jitterX, spanHeight * 4 - jitterY);

		// left spot
		randomLimit = centerLeftPadding;
		// The left and middleRight spots start half a topPadding into their band. The upperRight
		// and right spots end one bubble height before the bottom of their band.
		jitterX = halfWidth - bubbleWidth - random.nextInt(Math.max(1, randomLimit));

		randomLimit = topPadding / 2;
		jitterY = topPadding / 2 + random.nextInt(Math.max(1, randomLimit));
		leftSpot = new BubbleSpot(jitterX, jitterY);

		// upper right spot
		randomLimit = leftPadding;
		jitterX = halfWidth + random.nextInt(Math.max(1, randomLimit));

		randomLimit = topPadding / 2;
		jitterY = spanHeight - bubbleHeight - random.nextInt(Math.max(1, randomLimit));
		upperRightSpot = new BubbleSpot(jitterX, jitterY);

		// middle right spot
		randomLimit = bubbleWidth / 2;
		jitterX = halfWidth - bubbleWidth + random.nextInt(Math.max(1, randomLimit));

		randomLimit = topPadding / 2;
		jitterY = topPadding / 2 + random.nextInt(Math.max(1, randomLimit));
		middleRightSpot = new BubbleSpot(jitterX, spanHeight + jitterY);

		// right spot
		randomLimit = centerLeftPadding;
		jitterX = halfWidth + halfWidth / 2 + random.nextInt(Math.max(1, randomLimit));

		randomLimit = topPadding / 2;
		jitterY = spanHeight + spanHeight - bubbleHeight
				- random.nextInt(Math.max(1, randomLimit));
		rightSpot = new BubbleSpot(jitterX, jitterY);

		// The order of these adds fixes each spot's index, and that index decides the pin size in
		// placeAt.
		spots.add(topLeftSpot);
		spots.add(topCenterSpot);
		spots.add(middleLeftSpot);
		spots.add(centerSpot);
		spots.add(lowerLeftSpot);
		spots.add(lowerRightSpot);
		spots.add(leftSpot);
		spots.add(upperRightSpot);
		spots.add(middleRightSpot);
		spots.add(rightSpot);
	}

	/**
	 * Pin-shaped bubble holding a circular avatar. The constructor sets a default size and a 54 dp
	 * avatar, and placeAt later replaces both sets of layout params for the chosen spot.
	 */
	private class AvatarBubble extends RelativeLayout {
		private CircleImageView avatar;

		public AvatarBubble(Context context) {
			super(context);

			android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
					bubbleWidth, bubbleHeight);
			setLayoutParams(layoutParams);
			setBackgroundResource(R.drawable.map_icon_orange);

			avatar = new CircleImageView(context);
			avatar.setImageResource(R.drawable.woman_user_icon_default);
			RelativeLayout.LayoutParams avatarLp = new RelativeLayout.LayoutParams(
					DisplayUtil.dpToPx(54.0f), DisplayUtil.dpToPx(54.0f));
			avatarLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			avatarLp.topMargin = DisplayUtil.dpToPx(3.5f);
			avatar.setLayoutParams(avatarLp);
			addView(avatar);
		}

		/**
		 * Reads spots, so it only works after layoutSpots has filled all ten. The margins put the
		 * bubble's top-left corner at the spot. Indexes 0 and 1 keep the full 66x88 dp pin; index
		 * 3, for example, gets a 49x67 dp pin with a 43 dp avatar. The default case can't be
		 * reached from showUsers, which stops at ten.
		 */
		public void placeAt(int position) {
			BubbleSpot spot = spots.get(position);
			LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = spot.x;
			layoutParams.topMargin = spot.y;

			LayoutParams avatarLp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			avatarLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			switch (position) {
			case 0:
				layoutParams.width = bubbleWidth;
				layoutParams.height = bubbleHeight;
				avatarLp.width = DisplayUtil.dpToPx(55.0f);
				avatarLp.height = DisplayUtil.dpToPx(55.0f);
				avatarLp.topMargin = DisplayUtil.dpToPx(3.8f);
				break;

			case 1:
				layoutParams.width = bubbleWidth;
				layoutParams.height = bubbleHeight;
				avatarLp.width = DisplayUtil.dpToPx(55.0f);
				avatarLp.height = DisplayUtil.dpToPx(55.0f);
				avatarLp.topMargin = DisplayUtil.dpToPx(3.8f);
				break;

			case 2:
				layoutParams.width = DisplayUtil.dpToPx(62.0f);
				layoutParams.height = DisplayUtil.dpToPx(84.0f);
				avatarLp.width = DisplayUtil.dpToPx(54.0f);
				avatarLp.height = DisplayUtil.dpToPx(54.0f);
				avatarLp.topMargin = DisplayUtil.dpToPx(3.0f);
				break;

			case 3:
				layoutParams.width = DisplayUtil.dpToPx(49.0f);
				layoutParams.height = DisplayUtil.dpToPx(67.0f);
				avatarLp.width = DisplayUtil.dpToPx(43.0f);
				avatarLp.height = DisplayUtil.dpToPx(43.0f);
				avatarLp.topMargin = DisplayUtil.dpToPx(2.5f);
				break;

			case 4:
				layoutParams.width = DisplayUtil.dpToPx(58.0f);
				layoutParams.height = DisplayUtil.dpToPx(77.0f);
				avatarLp.width = DisplayUtil.dpToPx(52.0f);
				avatarLp.height = DisplayUtil.dpToPx(52.0f);
				avatarLp.topMargin = DisplayUtil.dpToPx(2.5f);
				break;

			case 5:
				layoutParams.width = DisplayUtil.dpToPx(42.0f);
				layoutParams.height = DisplayUtil.dpToPx(55.0f);
				avatarLp.width = DisplayUtil.dpToPx(38.0f);
				avatarLp.height = DisplayUtil.dpToPx(38.0f);
				avatarLp.topMargin = DisplayUtil.dpToPx(1.5f);
				break;

			case 6:
				layoutParams.width = DisplayUtil.dpToPx(58.0f);
				layoutParams.height = DisplayUtil.dpToPx(77.0f);
				avatarLp.width = DisplayUtil.dpToPx(52.0f);
				avatarLp.height = DisplayUtil.dpToPx(52.0f);
				avatarLp.topMargin = DisplayUtil.dpToPx(2.5f);
				break;

			case 7:
				layoutParams.width = DisplayUtil.dpToPx(49.0f);
				layoutParams.height = DisplayUtil.dpToPx(67.0f);
				avatarLp.width = DisplayUtil.dpToPx(43.0f);
				avatarLp.height = DisplayUtil.dpToPx(43.0f);
				avatarLp.topMargin = DisplayUtil.dpToPx(2.5f);
				break;

			case 8:
				layoutParams.width = DisplayUtil.dpToPx(62.0f);
				layoutParams.height = DisplayUtil.dpToPx(84.0f);
				avatarLp.width = DisplayUtil.dpToPx(54.0f);
				avatarLp.height = DisplayUtil.dpToPx(54.0f);
				avatarLp.topMargin = DisplayUtil.dpToPx(3.0f);
				break;

			case 9:
				layoutParams.width = DisplayUtil.dpToPx(42.0f);
				layoutParams.height = DisplayUtil.dpToPx(55.0f);
				avatarLp.width = DisplayUtil.dpToPx(38.0f);
				avatarLp.height = DisplayUtil.dpToPx(38.0f);
				avatarLp.topMargin = DisplayUtil.dpToPx(1.5f);
				break;

			default:
				layoutParams.width = DisplayUtil.dpToPx(42.0f);
				layoutParams.height = DisplayUtil.dpToPx(55.0f);
				avatarLp.width = DisplayUtil.dpToPx(38.0f);
				avatarLp.height = DisplayUtil.dpToPx(38.0f);
				avatarLp.topMargin = DisplayUtil.dpToPx(1.5f);
				break;
			}

			avatar.setLayoutParams(avatarLp);
			setLayoutParams(layoutParams);
		}

		public CircleImageView getAvatar() {
			return avatar;
		}

		/**
		 * Blank URLs are ignored. The requested size is the avatar's measured size at this moment,
		 * and showUsers calls this before the bubble is added to the container. The listener
		 * applies only non-null bitmaps.
		 */
		public void loadAvatar(String url) {
			if (!TextUtils.isEmpty(url)) {
				YYApplication.getInstance().getImageLoader().display(
						url,
						ImageDefaults.getImageListener(avatar, null, null, false,
								new Response.Listener() {
									@Override
									public void onResponse(Object response) {
										showBitmap((Bitmap) response);
									}

									public void showBitmap(Bitmap bitmap) {
										if (bitmap != null) {
											avatar.setImageBitmap(bitmap);
										}
									}
								}), avatar.getMeasuredWidth(),
						avatar.getMeasuredHeight(), false, 1.0f);
			}
		}
	}

	/**
	 * Pixel position, used as a bubble's left and top margins.
	 */
	private static class BubbleSpot {
		int x;
		int y;

		public BubbleSpot(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}
}
