package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 匹配问答：extras "topic"、"clas"
 */
public class QAAskActivity extends YYBaseActivity {
}
