package com.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.app.YYApplication;
import com.app.ui.activity.WebViewActivity;
import com.yy.widget.LoadingDialog;

/**
 * Activity 基类：加载框、定位、网页
 */
public class YYBaseActivity extends FragmentActivity {

	protected Context mContext;

	private LoadingDialog loadingDialog;

	/** 头部菜单的上边距，子类在 super.onCreate 之前设置 */
	protected int headMenuPaddingTop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	/** 子类在 onCreate 中以可能为 null 的 Bundle 调用 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			super.onRestoreInstanceState(savedInstanceState);
		}
	}

	public void showLoadingDialog(String message) {
		if (isFinishing()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.setMessage(message);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}

	/** 加载框显示完成状态 */
	public void onCompleteLoadingDialog(String message, Drawable icon) {
		showLoadingDialog(message);
		loadingDialog.complete(message, icon);
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void setHeadMenuPaddingTop(int paddingTop) {
		this.headMenuPaddingTop = paddingTop;
	}

	/** 是否可显示头部菜单，子类按需覆盖 */
	protected boolean canShowHeadMenu() {
		return true;
	}

	public void startLocation() {
		YYApplication.getInstance().getLocationClient().start();
	}

	public void stopLocation() {
		YYApplication.getInstance().getLocationClient().stop();
	}

	public void showWebViewActivity(String url, String title) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/** 支付弹层：网页及两行提示文字 */
	public void showWebViewDialogActivity(String url, String title, String txt1, String txt2) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("txt1", txt1);
		intent.putExtra("txt2", txt2);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		dismissLoadingDialog();
		super.onDestroy();
	}
}
