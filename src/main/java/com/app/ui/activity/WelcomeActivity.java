/*
 * Opens the login screen and finishes immediately.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.app.ui.YYBaseActivity;

/**
 * 启动页：打开登录页
 */
public class WelcomeActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, LoginActivity.class));
		// Finishing here means Back from login does not return to this screen.
		finish();
	}
}
