/*
 * A plain Dialog without a title bar that fills the nearby_user_dialog layout with a user's
 * nickname and age, then shows itself.
 */
package com.app.widget.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.TextView;

import com.app.R;
import com.app.model.NearbyUser;
import com.app.model.UserBase;

/**
 * 附近的人：点击头像后显示其昵称和年龄
 */
public class NearbyUserDialog extends Dialog {

	public NearbyUserDialog(FragmentActivity activity) {
		super(activity);
		// Has to come before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nearby_user_dialog);
	}

	public void showUser(NearbyUser user) {
		// Expects both the user and its UserBase to be non-null.
		UserBase userBase = user.getUserBase();
		((TextView) findViewById(R.id.tv_nearby_user_name)).setText(userBase.getNickName());
		((TextView) findViewById(R.id.tv_nearby_user_age)).setText(userBase.getAge() + "岁");
		// Shows the dialog only after both text views are filled; the age gets the 岁 suffix, so 25
		// becomes 25岁.
		show();
	}
}
