/*
 * Gives every screen a shared loading dialog, picture picking, location control and web-page
 * launching. The loading dialog is created lazily and reused. onCompleteLoadingDialog shows a
 * finished state and schedules dismissal on a handler, and each new show cancels that pending
 * dismissal. The most recent picture dialog receives forwarded activity results. A few helpers
 * read app-wide state: a once-a-day version check stored in AppSettings, login status, and the
 * server base URL.
 */
package com.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.app.YYApplication;
import com.app.ui.activity.WebViewActivity;
import com.yy.widget.InsertPictureDialog;
import com.app.util.prefs.AppSettings;
import com.yy.BaseApplication;
import com.yy.util.date.DateUtil;
import com.yy.widget.LoadingDialog;

/**
 * Activity 基类：加载框、定位、网页
 */
public class YYBaseActivity extends FragmentActivity {

	protected Context mContext;

	private LoadingDialog loadingDialog;

	/**
	 * Created during activity construction, so it posts to the main thread's looper.
	 */
	private final Handler handler = new Handler();

	/** 完成状态显示片刻后关闭加载框 */
	private final Runnable dismissLoading = new Runnable() {
		@Override
		public void run() {
			dismissLoadingDialog();
		}
	};

	/** 头部菜单的上边距，子类在 super.onCreate 之前设置 */
	protected int headMenuPaddingTop;
	private InsertPictureDialog insertPictureDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	/** 子类在 onCreate 中以可能为 null 的 Bundle 调用 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// A restore call with a null Bundle is ignored instead of being passed to the framework.
		if (savedInstanceState != null) {
			super.onRestoreInstanceState(savedInstanceState);
		}
	}

	public void showLoadingDialog(String message) {
		if (isFinishing()) {
			return;
		}
		// Without this, a dismissal scheduled by an earlier completion would close the newly shown
		// dialog 1.5 s later.
		handler.removeCallbacks(dismissLoading);
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.setMessage(message);
		// Only the message changes if the dialog is already up, so repeated calls never stack
		// dialogs.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}

	/** 加载框显示完成状态，1.5 秒后自动关闭 */
	public void onCompleteLoadingDialog(String message, Drawable icon) {
		showLoadingDialog(message);
		loadingDialog.complete(message, icon);
		// 1500 ms after completion, dismissLoading runs unless a new showLoadingDialog removes it
		// first.
		handler.postDelayed(dismissLoading, 1500);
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

	/** 关闭首页头部菜单；没有头部菜单的页面什么也不做 */
	public void closeHeadMenuHome() {
	}

	/** 选择图片并裁剪为正方形头像 */
	public void showInsertCropHeadImageDialog(InsertPictureDialog.OnAddImageListener listener) {
		// Each call replaces the previous dialog, so only the newest one receives
		// onActivityResult.
		insertPictureDialog = new InsertPictureDialog(this, true, listener);
		insertPictureDialog.show();
	}

	/** 选择一张图片 */
	public void showInsertSinglePictureDialog(InsertPictureDialog.OnAddImageListener listener) {
		insertPictureDialog = new InsertPictureDialog(this, false, listener);
		insertPictureDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards picker and camera results to the dialog that started them.
		if (insertPictureDialog != null) {
			insertPictureDialog.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** 今天是否还没查过版本(每天一次)，并记下今天 */
	public boolean isCheckVersion() {
		String today = DateUtil.format("yyyy-MM-dd");
		boolean check = !today.equals(AppSettings.getInstance().getString("checkVersionDay", ""));
		// Today is written on every call, so a second call on the same day returns false. For
		// example, the first call on a new day returns true, and the next call returns false.
		AppSettings.getInstance().putString("checkVersionDay", today);
		return check;
	}

	/** 登录后才加载防控白名单页 */
	public boolean isLoadWhiteList() {
		return YYApplication.getInstance().isLoggedIn();
	}

	/** 接口路径拼成网址，withBaseUrl 时带服务器地址 */
	public String assemblyUrl(String path, boolean withBaseUrl) {
		// With withBaseUrl true, path "/a" becomes base URL + "/a"; otherwise the path is returned
		// unchanged.
		return withBaseUrl ? BaseApplication.getInstance().getBaseUrl() + path : path;
	}

	/** 网址不带服务器地址时补上 */
	public String urlFormat(boolean alreadyHasBaseUrl, String url) {
		return alreadyHasBaseUrl ? url : BaseApplication.getInstance().getBaseUrl() + url;
	}

	@Override
	protected void onDestroy() {
		// Dismissing before the window goes away avoids leaking the dialog's window.
		dismissLoadingDialog();
		super.onDestroy();
	}
}
