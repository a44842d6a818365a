package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 设置
 */
public class SettingActivity extends YYBaseActivity {
}
