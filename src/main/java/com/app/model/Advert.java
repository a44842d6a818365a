/*
 * Serializable advert with a title, an image URL and a target URL. It has no setters, so it is
 * filled by deserialization. The nested Tool opens the target URL in WebViewActivity and passes
 * the title along.
 */
package com.app.model;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.WebViewActivity;
import com.yy.util.text.StringUtil;

import java.io.Serializable;

/**
 * 广告
 */
public class Advert implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 标题 */
	private String title;
	/** 图片url */
	private String imgUrl;
	/** 点击打开的地址 */
	private String url;

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * 广告点击：在网页中打开广告地址
	 */
	public static class Tool {

		/**
		 * The view argument is ignored; this only forwards to the Activity overload.
		 */
		public static void execAdvert(Advert advert, View view, HomeActivity activity) {
			execAdvert(advert, activity);
		}

		public static void execAdvert(Advert advert, Activity activity) {
			// When the target URL is empty, nothing is opened.
			if (StringUtil.isEmpty(advert.getUrl())) {
				return;
			}
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("url", advert.getUrl());
			intent.putExtra("title", advert.getTitle());
			activity.startActivity(intent);
		}
	}
}
