package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 会员中心：extras "advCenterMigu"、"advSpecialDisplay"
 */
public class MemberCenterActivity extends YYBaseActivity {
}
