package com.yy.util.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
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

	/** 加载图片，round 为 true 时切成 roundPx 的圆角 */
	public ImageContainer display(String url, final ImageListener listener, int maxWidth, int maxHeight,
			final boolean round, final float roundPx) {
		return get(url, new ImageListener() {
			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				Bitmap bitmap = response.getBitmap();
				if (round && bitmap != null) {
					response = new ImageContainer(roundCorner(bitmap, roundPx), response.getRequestUrl(), null, null);
				}
				listener.onResponse(response, isImmediate);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onErrorResponse(error);
			}
		}, maxWidth, maxHeight);
	}

	private static Bitmap roundCorner(Bitmap bitmap, float roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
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

	/** 圆角半径 radius(px) 的图片，0 为原图 */
	public ImageContainer load(String url, ImageListener listener, int maxWidth, int maxHeight, int radius) {
		return display(url, listener, maxWidth, maxHeight, radius > 0, radius);
	}
}
