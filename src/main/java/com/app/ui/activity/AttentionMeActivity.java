package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 我的关注
 */
public class AttentionMeActivity extends YYBaseActivity {
}
