package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 我的条件
 */
public class MatcherConditionActivity extends YYBaseActivity {
}
