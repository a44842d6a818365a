/*
 * A list dialog that offers five ways to send a greeting; the first two rows show the remaining
 * free greetings and tokens. Each row index maps to one listener method: row 0 calls onClickOk1,
 * and so on up to row 4 calling onClickOk5. The item order and that mapping have to change
 * together.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 给人气女生打招呼的方式：免费次数、令牌、免密支付、支付宝、普通打招呼
 */
public class NiceGirlDialog extends DialogFragment {

	public interface OnNiceGirlListener {

		void onClickOk1();

		void onClickOk2();

		void onClickOk3();

		void onClickOk4();

		void onClickOk5();
	}

	/** 付费类型(非 0) */
	private int payType;

	/** 令牌数 */
	private int tokenNum;

	/** 剩余免费招呼数 */
	private int helloNumber;

	private OnNiceGirlListener listener;

	public NiceGirlDialog(int payType, int tokenNum, int helloNumber, OnNiceGirlListener listener) {
		this.payType = payType;
		this.tokenNum = tokenNum;
		this.helloNumber = helloNumber;
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Counts are inserted as given; for example, a helloNumber of 3 shows 剩余3次. For the title,
		// only a payType of 1 picks the popular-girl wording.
		String[] items = {"免费打招呼(剩余" + helloNumber + "次)", "使用令牌打招呼(剩余" + tokenNum + "个)",
				"开通免密支付打招呼", "支付宝支付打招呼", "普通打招呼"};
		return new AlertDialog.Builder(getActivity())
				.setTitle(payType == 1 ? "Ta是人气女生" : "选择打招呼方式")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener is called without a null check, so the constructor expects
						// a non-null one.
						if (which == 0) {
							listener.onClickOk1();
						} else if (which == 1) {
							listener.onClickOk2();
						} else if (which == 2) {
							listener.onClickOk3();
						} else if (which == 3) {
							listener.onClickOk4();
						} else {
							// Any index other than 0–3 lands here, which with five items means row
							// 4.
							listener.onClickOk5();
						}
					}
				})
				.create();
	}
}
