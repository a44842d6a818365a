package com.app.ui.activity;

import com.app.ui.YYBaseActivity;

/**
 * 图片预览：extras "listImage"、"imagePosition" 等
 */
public class ImagePreviewActivity extends YYBaseActivity {
}
