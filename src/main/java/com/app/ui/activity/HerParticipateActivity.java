package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * Ta参与的动态：extra "userId"
 */
public class HerParticipateActivity extends YYBaseActivity {
}
