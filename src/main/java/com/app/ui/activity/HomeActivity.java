package com.app.ui.activity;

import android.os.Bundle;

import com.app.R;
import com.app.YYApplication;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.MySpaceTabFragment;

/**
 * 首页：显示“我的”标签页
 */
public class HomeActivity extends YYBaseActivity {

	private MySpaceTabFragment mySpaceTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		YYApplication.getInstance().refreshUser();
		mySpaceTab = new MySpaceTabFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.home_content, mySpaceTab).commit();
	}

	/** 标签页显示时加载 */
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		mySpaceTab.setUserVisibleHint(true);
	}
}
