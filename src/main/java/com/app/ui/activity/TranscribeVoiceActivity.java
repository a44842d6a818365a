package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 录制语音介绍：extra "from"
 */
public class TranscribeVoiceActivity extends YYBaseActivity {
}
