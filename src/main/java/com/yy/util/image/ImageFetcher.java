package com.yy.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * 图片加载：Volley 的 ImageLoader 加内存缓存
 */
public class ImageFetcher extends ImageLoader {

	public ImageFetcher(RequestQueue queue) {
		super(queue, new MemoryCache());
	}

	static class MemoryCache extends LruCache<String, Bitmap> implements ImageCache {

		MemoryCache() {
			super(8 * 1024 * 1024);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}

	/** 按 get 加载；rounded 为 true 时图片切成半径 radius(px) 的圆角 */
	public ImageContainer display(String url, final ImageListener listener, int maxWidth, int maxHeight,
			final boolean rounded, final float radius) {
		return get(url, new ImageListener() {
			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				if (rounded && response.getBitmap() != null) {
					response = new ImageContainer(roundCorners(response.getBitmap(), radius), response.getRequestUrl(),
							null, null);
				}
				listener.onResponse(response, isImmediate);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onErrorResponse(error);
			}
		}, maxWidth, maxHeight);
	}

	/** 圆角半径 radius(px) 的图片，0 为原图 */
	public ImageContainer load(String url, ImageListener listener, int maxWidth, int maxHeight, int radius) {
		return display(url, listener, maxWidth, maxHeight, radius > 0, radius);
	}

	private static Bitmap roundCorners(Bitmap source, float radius) {
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
		return output;
	}
}
