package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 漂流瓶
 */
public class BottleSecondVActivity extends YYBaseActivity {
}
