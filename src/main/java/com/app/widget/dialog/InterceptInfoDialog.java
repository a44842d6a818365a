/*
 * Shows a fixed notice about profile completeness with one button. The button has no handler, so
 * tapping it only dismisses the dialog.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 资料完整度不够时拦截查看会员详细资料
 */
public class InterceptInfoDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage("您的资料完整度不足25%，完善资料后才能查看Ta的详细资料")
				.setPositiveButton("知道了", null)
				.create();
	}
}
