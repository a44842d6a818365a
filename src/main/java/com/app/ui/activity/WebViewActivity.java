/*
 * Opens the "url" extra in a full-screen WebView, with "title" as the activity title.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.app.ui.YYBaseActivity;

/**
 * 网页：extras "url"、"title"
 */
public class WebViewActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		WebView webView = new WebView(this);
		setContentView(webView);
		// A missing "url" extra is passed to loadUrl as null.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
