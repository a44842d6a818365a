/*
 * A two-button payment prompt whose message is the payText passed to newInstance. OK and Cancel
 * each call the matching OnSmPayListener method.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 高级会员打招呼的支付提示
 */
public class SmPayDialog2 extends DialogFragment {

	public interface OnSmPayListener {

		void onClickOk();

		void onClickCancal();
	}

	private String payText;

	private OnSmPayListener listener;

	public static SmPayDialog2 newInstance(String payText, OnSmPayListener listener) {
		SmPayDialog2 dialog = new SmPayDialog2();
		dialog.payText = payText;
		dialog.listener = listener;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage(payText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener is called directly, so newInstance expects a non-null one.
						listener.onClickOk();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onClickCancal();
					}
				})
				.create();
	}
}
