package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * Ta发布的动态：extra "mUserBase"
 */
public class TaJoinNewthingActivity extends YYBaseActivity {
}
