/*
 * Progress dialog showing a message with either a spinner or a completion icon: setMessage shows
 * the spinner, and complete swaps it for the icon. Touch outside cannot cancel it. Any cancel,
 * from the back key or from cancel(), goes to an optional listener that may be set after
 * construction.
 */
package com.yy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;

/**
 * 加载对话框；返回键取消时通知 OnBackCancelListener
 */
public class LoadingDialog extends Dialog {

	public interface OnBackCancelListener {
		void onBackCancel(DialogInterface dialog);
	}

	private OnBackCancelListener onBackCancelListener;

	public LoadingDialog(Context context) {
		super(context);
		setContentView(R.layout.loading_dialog);
		// With outside touches ignored, only the back key or an explicit cancel() reaches the
		// cancel listener below.
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The field is read when the cancel happens, so a listener set later is still
				// used. dismiss() does not come through here.
				if (onBackCancelListener != null) {
					onBackCancelListener.onBackCancel(dialog);
				}
			}
		});
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.loading_message)).setText(message);
		findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
		findViewById(R.id.loading_icon).setVisibility(View.GONE);
	}

	/** 完成状态：图标和文字替换进度条 */
	public void complete(String message, Drawable icon) {
		((TextView) findViewById(R.id.loading_message)).setText(message);
		findViewById(R.id.loading_progress).setVisibility(View.GONE);
		ImageView iconView = (ImageView) findViewById(R.id.loading_icon);
		iconView.setImageDrawable(icon);
		iconView.setVisibility(View.VISIBLE);
	}

	public void setOnBackCancelListener(OnBackCancelListener listener) {
		this.onBackCancelListener = listener;
	}
}
