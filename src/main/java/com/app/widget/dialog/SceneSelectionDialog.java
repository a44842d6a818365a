/*
 * A dialog with its own content view: two buttons and a checkbox. Either button closes it and
 * reports whether the show-face button was pressed, along with the checkbox state. init applies
 * the no-title style and returns this so it can be chained before showing.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.app.R;

/**
 * 视频场景选择：露脸或不露脸，可勾选作为默认
 */
public class SceneSelectionDialog extends DialogFragment implements View.OnClickListener {

	public interface OnFinishListener {
		void onFinish(boolean showFace, boolean isDefault);
	}

	private OnFinishListener onFinishListener;

	private CheckBox defaultBox;

	public SceneSelectionDialog init() {
		// setStyle only takes effect before the dialog is created, so init belongs before show.
		setStyle(STYLE_NO_TITLE, 0);
		return this;
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.onFinishListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.scene_selection_dialog, container, false);
		defaultBox = (CheckBox) view.findViewById(R.id.cb_scene_default);
		view.findViewById(R.id.btn_scene_show_face).setOnClickListener(this);
		view.findViewById(R.id.btn_scene_hide_face).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first; defaultBox still holds its view, so the checkbox state
		// can still be read.
		dismiss();
		if (onFinishListener != null) {
			// Any click other than btn_scene_show_face counts as hide-face, so showFace is false
			// for btn_scene_hide_face.
			onFinishListener.onFinish(v.getId() == R.id.btn_scene_show_face, defaultBox.isChecked());
		}
	}
}
