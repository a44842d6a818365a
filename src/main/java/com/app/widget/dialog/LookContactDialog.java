/*
 * A one-button dialog that shows the contact text passed to newInstance as its message. The button
 * has no handler and only closes the dialog.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 显示会员的微信号、QQ号
 */
public class LookContactDialog extends DialogFragment {

	private String text;

	public static LookContactDialog newInstance(String text) {
		LookContactDialog dialog = new LookContactDialog();
		// The text is kept in a field rather than in arguments, and onCreateDialog reads it when
		// the dialog is built.
		dialog.text = text;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage(text)
				.setPositiveButton("确定", null)
				.create();
	}
}
