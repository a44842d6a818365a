/*
 * A reusable confirmation dialog built from a three-string array: title, message and
 * positive-button label. The factories fill that array and store it in the fragment arguments.
 * onCreateDialog reads it back and adds a Cancel button only when a listener is present. type only
 * changes the fragment tag that showDialog uses.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.yy.util.text.StringUtil;

/**
 * 通用确认框：标题、内容、确定按钮文字；没有监听时只有确定按钮
 */
public class CommonDiaLog extends DialogFragment {

	public interface OnDialogClickListener {

		void onClickOk();

		void onClickCancal();
	}

	/** 对话框类型，用作显示时的标记 */
	private int type;

	private OnDialogClickListener listener;

	public static CommonDiaLog newInstance(int type, String[] texts, OnDialogClickListener listener) {
		CommonDiaLog dialog = new CommonDiaLog();
		dialog.type = type;
		// 标题、内容、确定按钮文字放在参数里，页面重建后恢复的对话框仍有文字
		Bundle args = new Bundle();
		args.putStringArray("texts", texts);
		dialog.setArguments(args);
		dialog.listener = listener;
		return dialog;
	}

	/** 关注引导，text 为空时用默认提示 */
	public static CommonDiaLog newGuideInstance(int type, String text, OnDialogClickListener listener) {
		// An empty text falls back to the built-in follow hint; the title and the button label are
		// fixed.
		return newInstance(type, new String[]{"关注", StringUtil.isEmpty(text) ? "点右上角的菜单可以关注Ta，Ta的动态会及时告诉你" : text, "知道了"}, listener);
	}

	/** 购买会员提示 */
	public static CommonDiaLog newPayInstance(OnDialogClickListener listener) {
		// Always uses type 0, so showDialog tags it CommonDiaLog0.
		return newInstance(0, new String[]{"购买会员", "开通会员即可查看Ta的全部照片、视频和联系方式", "购买会员"}, listener);
	}

	public void showDialog(FragmentManager fm) {
		// The tag joins the class name and the type; for example, type 3 gives CommonDiaLog3, so
		// dialogs of different types get different tags.
		show(fm, "CommonDiaLog" + type);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Expects at least three entries: index 0 is the title, 1 the message and 2 the positive
		// label.
		String[] texts = getArguments().getStringArray("texts");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(texts[0])
				.setMessage(texts[1])
				.setPositiveButton(texts[2], new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With no listener, the positive button only closes the dialog.
						if (listener != null) {
							listener.onClickOk();
						}
					}
				});
		// Without a listener there is no Cancel button, which gives the single-button form.
		if (listener != null) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onClickCancal();
				}
			});
		}
		return builder.create();
	}
}
