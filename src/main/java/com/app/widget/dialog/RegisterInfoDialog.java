/*
 * Shows a suggested profile (nickname, age, height) to a new user before registration, and passes
 * that same User to OnEnterYuanfenListener when the positive button is tapped. The User travels as
 * a serializable fragment argument, while the listener is a plain field set separately.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.app.R;
import com.app.model.User;

/**
 * 注册前为新用户推荐的资料，点“进入缘分”用这份资料注册
 */
public class RegisterInfoDialog extends DialogFragment {

	public interface OnEnterYuanfenListener {
		void onEnterYuanfenClick(User user);
	}

	private OnEnterYuanfenListener listener;

	public static RegisterInfoDialog newInstance(User user) {
		RegisterInfoDialog dialog = new RegisterInfoDialog();
		Bundle args = new Bundle();
		args.putSerializable("user", user);
		dialog.setArguments(args);
		return dialog;
	}

	public void setOnEnterYuanfenListener(OnEnterYuanfenListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The User read here is captured by the button handler and passed on unchanged.
		final User user = (User) getArguments().getSerializable("user");
		// The message is the register_info_message format string, filled with nickname, age and
		// height in that order.
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.register_info_title)
				.setMessage(getString(R.string.register_info_message, user.getNickName(), user.getAge(), user.getHeight()))
				.setPositiveButton(R.string.register_enter_yuanfen, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With no listener, the button only dismisses the dialog.
						if (listener != null) {
							listener.onEnterYuanfenClick(user);
						}
					}
				})
				.create();
	}
}
