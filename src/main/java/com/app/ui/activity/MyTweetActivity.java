package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 我的新鲜事
 */
public class MyTweetActivity extends YYBaseActivity {
}
