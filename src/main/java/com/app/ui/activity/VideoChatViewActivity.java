package com.app.ui.activity;

import android.os.Bundle;

import com.app.service.PushIntentService;
import com.app.ui.YYBaseActivity;

/**
 * 视频/语音通话界面；打开期间为通话中状态
 */
public class VideoChatViewActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushIntentService.setChatState(1);
	}

	@Override
	protected void onDestroy() {
		PushIntentService.setChatState(0);
		super.onDestroy();
	}
}
