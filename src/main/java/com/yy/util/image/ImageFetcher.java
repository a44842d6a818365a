package com.yy.util.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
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

	/** 圆角半径 radius(px) 的图片，0 为原图 */
	public ImageContainer load(String url, ImageListener listener, int maxWidth, int maxHeight, int radius) {
		return display(url, listener, maxWidth, maxHeight, radius > 0, radius);
	}
}
