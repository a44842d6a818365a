package com.yy.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.volley.Response;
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

	/** 加载中显示 defaultImage，失败显示 errorImage（为 null 时不变） */
	public static ImageListener getImageListener(ImageView view, Drawable defaultImage, Drawable errorImage) {
		return getImageListener(view, defaultImage, errorImage, true, null);
	}

	/** applyToView 为 false 时图片不设到控件上；取到的图片另交给 bitmapListener */
	public static ImageListener getImageListener(final ImageView view, final Drawable defaultImage,
			final Drawable errorImage, final boolean applyToView, final Response.Listener<Bitmap> bitmapListener) {
		return new ImageListener() {
			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				Bitmap bitmap = response.getBitmap();
				if (bitmap == null) {
					if (defaultImage != null) {
						view.setImageDrawable(defaultImage);
					}
					return;
				}
				if (applyToView) {
					view.setImageBitmap(bitmap);
				}
				if (bitmapListener != null) {
					bitmapListener.onResponse(bitmap);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorImage != null) {
					view.setImageDrawable(errorImage);
				}
			}
		};
	}

	/** 加载中显示 defaultImageResId，失败显示 errorImageResId */
	public static ImageListener getImageListener(ImageView view, int defaultImageResId, int errorImageResId) {
		return ImageLoader.getImageListener(view, defaultImageResId, errorImageResId);
	}
}
