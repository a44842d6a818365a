/*
 * Wraps a NumberPicker limited to 18–99 and starting at 25, and reports the chosen age as text
 * with the 岁 suffix through OnAgePickedListener. The listener is set after newInstance and may be
 * absent; in that case both buttons just close the dialog.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.NumberPicker;

import com.app.R;

/**
 * 选择年龄(18-99岁)，选中值如 "25岁"
 */
public class NewAgePickerDialog extends DialogFragment {

	public interface OnAgePickedListener {
		void onValue(String age);

		void onCancel();
	}

	private OnAgePickedListener listener;

	public static NewAgePickerDialog newInstance() {
		return new NewAgePickerDialog();
	}

	public void setOnAgePickedListener(OnAgePickedListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final NumberPicker picker = new NumberPicker(getActivity());
		picker.setId(R.id.age_picker);
		picker.setMinValue(18);
		picker.setMaxValue(99);
		// Set after the range so that 25 falls inside 18–99; NumberPicker clamps setValue to
		// whatever range is current.
		picker.setValue(25);
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.register_age_title)
				.setView(picker)
				.setPositiveButton(R.string.register_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							// Example: a picker at 30 sends 30岁.
							listener.onValue(picker.getValue() + "岁");
						}
					}
				})
				.setNegativeButton(R.string.register_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onCancel();
						}
					}
				})
				.create();
	}
}
