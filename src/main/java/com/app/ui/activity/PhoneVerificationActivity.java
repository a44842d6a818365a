package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 手机验证
 */
public class PhoneVerificationActivity extends YYBaseActivity {
}
