/*
 * DialogFragment that shows a title and message from NotificationParams in its arguments, plus a
 * row of equal-width buttons built from a label list. Each button reports its zero-based index as
 * which, and cancelling is reported too. setButtons must be called before the view is created,
 * because the labels are read only in onCreateView.
 */
package com.yy.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.yy.model.NotificationParams;

import java.util.ArrayList;

/**
 * 提示对话框：标题、内容和一排按钮，按钮序号即 which
 */
public class NotificationDialog extends DialogFragment {

	public interface OnDialogClickListener {
		void OnClick(NotificationDialog dialog, NotificationParams params, View button, int which);

		void onCancel(NotificationDialog dialog);
	}

	/**
	 * Starts empty, so a dialog shown without setButtons has no buttons and does not fail.
	 */
	private ArrayList<String> buttons = new ArrayList<String>();

	private OnDialogClickListener listener;

	/**
	 * Only the params go into the arguments bundle; the labels and listener live only in fields.
	 */
	public static NotificationDialog newInstance(NotificationParams params) {
		NotificationDialog dialog = new NotificationDialog();
		Bundle args = new Bundle();
		args.putSerializable("params", params);
		dialog.setArguments(args);
		return dialog;
	}

	public void setButtons(ArrayList<String> buttons, OnDialogClickListener listener) {
		this.buttons = buttons;
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final NotificationParams params = (NotificationParams) getArguments().getSerializable("params");
		View view = inflater.inflate(R.layout.notification_dialog, container, false);
		((TextView) view.findViewById(R.id.notification_title)).setText(params.getTitle());
		((TextView) view.findViewById(R.id.notification_message)).setText(params.getMessage());
		LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.notification_buttons);
		// Each index is captured per button, so labels {"A", "B"} report which 0 and 1.
		for (int i = 0; i < buttons.size(); i++) {
			final int which = i;
			Button button = new Button(getActivity());
			button.setText(buttons.get(i));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.OnClick(NotificationDialog.this, params, v, which);
					}
				}
			});
			// A width of 0 with weight 1 splits the row equally among the buttons.
			buttonLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return view;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Runs on back or outside-touch cancellation only. Button clicks do not dismiss the
		// dialog, and leave that to the listener.
		super.onCancel(dialog);
		if (listener != null) {
			listener.onCancel(this);
		}
	}
}
