/*
 * Builds Volley ImageListeners that put loaded bitmaps on an ImageView or behind any View as its
 * background, with optional placeholder and error images. The drawable-based variant can also pass
 * each bitmap to a separate listener, with or without updating the view. A helper compares image
 * URLs, treating a null first URL as never equal.
 */
package com.yy.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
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
		// Resource ids of 0 mean no placeholder and no error image.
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
				// Volley reports an in-flight or uncached request with a null bitmap. In that case
				// the placeholder is shown and bitmapListener is not called.
				if (bitmap == null) {
					if (defaultImage != null) {
						view.setImageDrawable(defaultImage);
					}
					return;
				}
				// bitmapListener still receives the bitmap when applyToView is false.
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

	/** 图片作为控件背景；clearOnError 为 true 时失败清掉背景，否则保留原背景 */
	public static ImageListener getImageListener(final View view, final boolean clearOnError) {
		return new ImageListener() {
			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null) {
					// The bitmap is wrapped with the view's resources so the background drawable
					// takes their density.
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
		// A null url is never equal, not even to another null.
		return url != null && url.equals(other);
	}
}
