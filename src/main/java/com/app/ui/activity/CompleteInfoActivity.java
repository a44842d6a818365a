package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 补全资料：extra "userBase"
 */
public class CompleteInfoActivity extends YYBaseActivity {
}
