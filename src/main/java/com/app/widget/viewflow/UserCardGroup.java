/*
 * Builds a reusable row of three circular user cards, one centered and two beside it set lower,
 * for use as a recycled list item. obtain takes the group from a recycled view's tag or builds a
 * new one. applyTopMargin sets spacing by list position, extractUsers turns a member map into up
 * to three users, and bind fills the cards. Each card keeps its user in its view tag, which the
 * click listener passes on.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.model.Yuanfen;
import com.yy.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserCardGroup {
	/**
	 * Avatar diameter. It also sets the side cards' half-card drop and the negative margin used
	 * for rows after the first.
	 */
	private static final int cardSize = DisplayUtil.dpToPx(100.0f);

	private LinearLayout root;

	private UserCardRow row;

	public UserCardGroup(Context context) {
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		row = new UserCardRow(context);
		root.addView(row);
		// Storing the group in the root's tag lets obtain recover it from a recycled view.
		root.setTag(this);
	}

	public View getView() {
		return root;
	}

	/**
	 * Position 0 gets a 9 dp top gap. Every other position gets a negative margin of half a card
	 * (50 dp), which pulls the row up within its root.
	 */
	public void applyTopMargin(int position) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		if (position != 0) {
			layoutParams.topMargin = -cardSize / 2;
		} else {
			layoutParams.topMargin = DisplayUtil.dpToPx(9.0f);
		}

		row.setLayoutParams(layoutParams);
	}

	/**
	 * Reads the keys memberMode1, memberMode2 and memberMode3 in that order, skipping entries that
	 * are absent or have no UserBase. The result holds zero to three users in key order; for
	 * example, only memberMode1 and memberMode3 set gives [user1, user3]. The map itself must not
	 * be null.
	 */
	public static List<UserBase> extractUsers(HashMap<String, Yuanfen> map) {
		List<UserBase> users = new ArrayList<UserBase>();

		if (map.get("memberMode1") != null && map.get("memberMode1").getUserBase() != null) {
			users.add(map.get("memberMode1").getUserBase());
		}

		if (map.get("memberMode2") != null && map.get("memberMode2").getUserBase() != null) {
			users.add(map.get("memberMode2").getUserBase());
		}

		if (map.get("memberMode3") != null && map.get("memberMode3").getUserBase() != null) {
			users.add(map.get("memberMode3").getUserBase());
		}

		return users;
	}

	public void bind(List<UserBase> users) {
		row.bind(users);
	}

	public void setItemClickListener(Layout58.OnItemClickListener<UserBase> listener) {
		row.setItemClickListener(listener);
	}

	private class UserCardRow extends RelativeLayout {
		private Layout58.OnItemClickListener<UserBase> itemClickListener;
		private UserCard leftCard;
		private UserCard centerCard;
		private UserCard rightCard;

		public UserCardRow(Context context) {
			super(context);
			buildCards();
		}

		public void setItemClickListener(Layout58.OnItemClickListener<UserBase> itemClickListener) {
			this.itemClickListener = itemClickListener;
		}

		/**
		 * Children follow the addView order in buildCards (center, left, right), so users[0] goes
		 * in the center, users[1] on the left and users[2] on the right. A null or empty list
		 * leaves every card as it was. With fewer than three users, the remaining cards keep their
		 * earlier content.
		 */
		public void bind(List<UserBase> users) {
			if (users == null || users.isEmpty()) {
				return;
			}

			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				if (i < users.size()) {
					UserCard card = (UserCard) getChildAt(i);
					card.bind(users.get(i));
					// itemClickListener is read at click time, so a listener set after bind still
					// gets taps. The user comes from the card's tag, which UserCard.bind sets.
					card.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (itemClickListener != null) {
								itemClickListener.onItemClick((UserBase) v.getTag(), v);
							}
						}
					});
				}
			}
		}

		private void buildCards() {
			centerCard = new UserCard(getContext());
			// The fixed ID lets the side cards refer to the center card in their layout rules.
			centerCard.setId(221244);
			RelativeLayout.LayoutParams centerLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			centerLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			centerLp.topMargin = DisplayUtil.dpToPx(5.0f);
			centerCard.setLayoutParams(centerLp);
			addView(centerCard);

			leftCard = new UserCard(getContext());
			RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			leftLp.addRule(RelativeLayout.ALIGN_TOP, centerCard.getId());
			leftLp.addRule(RelativeLayout.LEFT_OF, centerCard.getId());
			// Each side card aligns its top with the center card, then drops half a card lower and
			// keeps 20 dp from it, which makes a shallow V.
			leftLp.topMargin = cardSize / 2;
			leftLp.rightMargin = DisplayUtil.dpToPx(20.0f);
			leftCard.setLayoutParams(leftLp);
			addView(leftCard);

			rightCard = new UserCard(getContext());
			RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rightLp.addRule(RelativeLayout.ALIGN_TOP, centerCard.getId());
			rightLp.addRule(RelativeLayout.RIGHT_OF, centerCard.getId());
			rightLp.topMargin = cardSize / 2;
			rightLp.leftMargin = DisplayUtil.dpToPx(20.0f);
			rightCard.setLayoutParams(rightLp);
			addView(rightCard);
		}
	}

	private class UserCard extends RelativeLayout {

		private CircleImageView avatarView;
		private TextView nicknameView;
		private TextView ageView;
		/** the avatar request of the user last bound, cancelled when another user is bound */
		private ImageLoader.ImageContainer avatarRequest;

		public UserCard(Context context) {
			super(context);
			buildViews();
		}

		/**
		 * A null user is ignored, and the card, its tag and any pending request stay unchanged.
		 */
		public void bind(UserBase user) {
			if (user == null) {
				return;
			}

			setTag(user);
			// Cancelling the earlier request stops a late response for a user bound before from
			// replacing this avatar when the card is reused.
			if (avatarRequest != null) {
				avatarRequest.cancelRequest();
			}

			Image image = user.getImage();
			if (image != null) {
				if (!TextUtils.isEmpty(image.getImageUrl())) {
					// The default icon shows until the bitmap arrives. Errors are ignored, so the
					// icon stays if the load fails.
					avatarView.setImageResource(R.drawable.user_icon_default);
					avatarRequest = YYApplication.getInstance().getImageLoader().get(image.getImageUrl(),
							new ImageLoader.ImageListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
						}

						@Override
						public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
							if (response != null && response.getBitmap() != null) {
								avatarView.setImageBitmap(response.getBitmap());
							}
						}
					});
				}
			}

			nicknameView.setText(user.getNickName());
			ageView.setText(user.getAge() + "");
			// Gender 0 puts icon_nan to the right of the age; any other value puts icon_nv there.
			if (user.getGender() == 0) {
				ageView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.icon_nan), null);
			} else {
				ageView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.icon_nv), null);
			}
		}

		/**
		 * Stacks the avatar, a single-line ellipsized nickname below it, and the age below the
		 * nickname and left-aligned with it. The fixed IDs serve the BELOW and ALIGN_LEFT rules.
		 */
		private void buildViews() {
			avatarView = new CircleImageView(getContext());
			avatarView.setId(745541);
			avatarView.setImageResource(R.drawable.user_icon_default);
			RelativeLayout.LayoutParams avatarLp = new RelativeLayout.LayoutParams(cardSize, cardSize);
			avatarLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			avatarView.setLayoutParams(avatarLp);
			addView(avatarView);

			nicknameView = new TextView(getContext());
			nicknameView.setId(425622);
			nicknameView.setEllipsize(TextUtils.TruncateAt.END);
			nicknameView.setSingleLine();
			nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			nicknameView.setTextColor(Color.parseColor("#333333"));
			RelativeLayout.LayoutParams nicknameLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			nicknameLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			nicknameLp.addRule(RelativeLayout.BELOW, avatarView.getId());
			nicknameLp.topMargin = DisplayUtil.dpToPx(5.0f);
			nicknameView.setLayoutParams(nicknameLp);
			addView(nicknameView);

			ageView = new TextView(getContext());
			ageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			ageView.setTextColor(Color.parseColor("#333333"));
			ageView.setCompoundDrawablePadding(DisplayUtil.dpToPx(5.0f));
			RelativeLayout.LayoutParams ageLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			ageLp.addRule(RelativeLayout.ALIGN_LEFT, nicknameView.getId());
			ageLp.addRule(RelativeLayout.BELOW, nicknameView.getId());
			ageLp.topMargin = DisplayUtil.dpToPx(5.0f);
			ageView.setLayoutParams(ageLp);
			addView(ageView);
		}
	}

	/**
	 * The group is reused only when the recycled view's tag is a UserCardGroup. In every other
	 * case, including a null view, a new group is built.
	 */
	public static UserCardGroup obtain(Context context, View convertView) {
		UserCardGroup result = null;
		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof UserCardGroup) {
			result = (UserCardGroup) convertView.getTag();
		} else {
			result = new UserCardGroup(context);
		}
		return result;
	}
}
