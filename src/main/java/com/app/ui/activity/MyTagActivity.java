package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 我的标签
 */
public class MyTagActivity extends YYBaseActivity {
}
