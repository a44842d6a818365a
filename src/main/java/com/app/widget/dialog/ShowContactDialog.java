/*
 * A one-button dialog that shows a message and, when an image URL is given, a head image loaded
 * through the app's shared image loader. Both values are plain fields set in newInstance.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;

import com.app.YYApplication;
import com.yy.util.image.ImageDefaults;
import com.yy.util.text.StringUtil;

/**
 * 打招呼后对方留下的联系方式：头像和消息
 */
public class ShowContactDialog extends DialogFragment {

	private String imageUrl;

	private String message;

	public static ShowContactDialog newInstance(String imageUrl, String message) {
		ShowContactDialog dialog = new ShowContactDialog();
		dialog.imageUrl = imageUrl;
		dialog.message = message;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setMessage(message)
				.setPositiveButton("确定", null);
		// With an empty URL no image view is added, and the dialog shows only the message.
		if (!StringUtil.isEmpty(imageUrl)) {
			ImageView head = new ImageView(getActivity());
			// The listener from ImageDefaults is bound to the new head view, which is then set as
			// the dialog's content view.
			YYApplication.getInstance().getImageLoader().get(imageUrl, ImageDefaults.getImageListener(head));
			builder.setView(head);
		}
		return builder.create();
	}
}
