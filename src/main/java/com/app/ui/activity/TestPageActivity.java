package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 测试页
 */
public class TestPageActivity extends YYBaseActivity {
}
