/*
 * A fixed one-button notice that a report was submitted. The button has no handler and only
 * dismisses the dialog.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 举报已提交
 */
public class ReportPromptDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage("举报已提交，我们会尽快核实处理")
				.setPositiveButton("确定", null)
				.create();
	}
}
