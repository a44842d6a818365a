package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 播放视频：extra "videoUrl"
 */
public class VideoActivity extends YYBaseActivity {
}
