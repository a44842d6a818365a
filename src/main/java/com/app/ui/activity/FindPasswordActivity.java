package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 找回密码
 */
public class FindPasswordActivity extends YYBaseActivity {
}
