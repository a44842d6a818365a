package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 诚信认证：extra "from"
 */
public class IntegrityAuthActivity extends YYBaseActivity {
}
