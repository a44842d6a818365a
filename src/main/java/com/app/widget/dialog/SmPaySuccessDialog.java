/*
 * A two-button notice that the service was activated. OK and Cancel forward to onClickOk and
 * onClickCancal on OnPaySuccessListener.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 免密支付开通成功
 */
public class SmPaySuccessDialog extends DialogFragment {

	public interface OnPaySuccessListener {

		void onClickOk();

		void onClickCancal();
	}

	private OnPaySuccessListener listener;

	public SmPaySuccessDialog(OnPaySuccessListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage("服务开通成功")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Called without a null check; the listener given to the constructor is
						// expected to be non-null.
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
