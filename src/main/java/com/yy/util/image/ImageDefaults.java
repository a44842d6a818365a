package com.yy.util.image;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * 图片加载监听：把加载到的图片显示到控件上
 */
public class ImageDefaults {

	public static ImageListener getImageListener(ImageView view) {
		return ImageLoader.getImageListener(view, 0, 0);
	}

	/** 图片作为控件背景；clearOnError 为 true 时失败清掉背景，否则保留原背景 */
	public static ImageListener getImageListener(final View view, final boolean clearOnError) {
		return new ImageListener() {
			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null) {
					view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), response.getBitmap()));
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (clearOnError) {
					view.setBackgroundDrawable(null);
				}
			}
		};
	}

	/** 两个图片地址是否相同 */
	public static boolean isSameUrl(String url, String other) {
		return url != null && url.equals(other);
	}
}
