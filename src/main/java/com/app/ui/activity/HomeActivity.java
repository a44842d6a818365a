/*
 * Shows the home screen and builds its "my" tab only after the config request calls back. It
 * notifies the application on entry, refreshes the current user, and records a destroyed flag in
 * AppSettings on exit.
 */
package com.app.ui.activity;

import android.os.Bundle;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.MySpaceTabFragment;
import com.app.util.prefs.AppSettings;

/**
 * 首页：取配置和当前用户，配置到达后显示“我的”标签页，存活期间设置 homeActivityOnDestroy 为 false
 */
public class HomeActivity extends YYBaseActivity {

	private MySpaceTabFragment mySpaceTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		YYApplication.getInstance().onHomeEntered();
		YYApplication.getInstance().refreshUser();
		// 标签页按配置显示各行：配置回复(或失败)到达后才加入
		RequestManager.getInstance().requestConfigInfo(GetConfigInfoResponse.class, new Runnable() {
			@Override
			public void run() {
				// The callback can arrive after the activity is gone; adding a fragment then would
				// fail.
				if (isDestroyed()) {
					return;
				}
				mySpaceTab = new MySpaceTabFragment();
				// A synchronous commit attaches the fragment before setUserVisibleHint is called.
				// AllowingStateLoss lets the commit run even after state is saved.
				getSupportFragmentManager().beginTransaction().add(R.id.home_content, mySpaceTab).commitNowAllowingStateLoss();
				mySpaceTab.setUserVisibleHint(true);
			}
		});
	}

	/** 标签页显示时加载 */
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		// The tab is still null until the config callback has run.
		if (mySpaceTab != null) {
			mySpaceTab.setUserVisibleHint(true);
		}
	}

	@Override
	protected void onDestroy() {
		AppSettings.getInstance().putBoolean("homeActivityOnDestroy", true);
		super.onDestroy();
	}
}
