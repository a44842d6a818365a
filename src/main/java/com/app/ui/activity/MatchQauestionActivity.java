package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 匹配问答：extra "user"
 */
public class MatchQauestionActivity extends YYBaseActivity {
}
