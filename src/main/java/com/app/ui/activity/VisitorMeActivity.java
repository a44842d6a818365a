package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 我的主页：extra "currentMember"
 */
public class VisitorMeActivity extends YYBaseActivity {
}
