package com.app.ui.activity;

import android.os.Bundle;

import com.app.ui.YYBaseActivity;

/**
 * 首页
 */
public class HomeActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
