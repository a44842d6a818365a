package com.yy.util.image;

import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * 图片加载监听：把加载到的图片显示到控件上
 */
public class ImageDefaults {

	public static ImageListener getImageListener(ImageView view) {
		return ImageLoader.getImageListener(view, 0, 0);
	}

	/** 加载中显示 defaultImageResId，失败显示 errorImageResId */
	public static ImageListener getImageListener(ImageView view, int defaultImageResId, int errorImageResId) {
		return ImageLoader.getImageListener(view, defaultImageResId, errorImageResId);
	}
}
