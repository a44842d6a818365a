/*
 * Extends Volley's ImageLoader with an 8 MB LRU memory cache of decoded bitmaps, sized by byte
 * count. It adds synchronous decoding from the application request queue's disk cache. Requests
 * can be grouped under tags and cancelled together, and images can be loaded center-cropped or
 * fitted inside. Rounded corners come from a wrapper around the caller's listener. display sends
 * the same listener calls for an empty URL as for a failed load, and load maps a positive radius
 * onto display's rounding.
 */
package com.yy.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.LruCache;
import android.widget.ImageView.ScaleType;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.yy.BaseApplication;
import com.yy.util.text.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片加载：Volley 的 ImageLoader 加内存缓存
 */
public class ImageFetcher extends ImageLoader {

	/** 标记 → 带该标记的图片请求 */
	private final Map<String, List<ImageContainer>> taggedRequests = new HashMap<String, List<ImageContainer>>();

	public ImageFetcher(RequestQueue queue) {
		super(queue, new MemoryCache());
	}

	/** 从磁盘缓存同步解码已下载过的图片，缩到不小于 width x height；没有则返回 null。可在后台线程调用 */
	public Bitmap getBitmap(String url, int width, int height) {
		// Reads the raw response bytes stored under the URL key in the application request queue's
		// disk cache. No network request is made.
		Cache.Entry entry = BaseApplication.getInstance().getRequestQueue().getCache().get(url);
		if (entry == null || entry.data == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length, options);
		int sampleSize = 1;
		// Same power-of-two search as a bounds decode: 800x600 at 200x200 stops at 2 because 600/4
		// = 150 is below 200, and decodes to 400x300.
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length, options);
	}

	/** 带标记的请求，可用 cancelTaggedRequests 一并取消 */
	public ImageContainer requestTaggedImage(String url, String tag, ImageListener listener, int maxWidth, int maxHeight) {
		// Each call appends its container under the tag, creating the list the first time that tag
		// is seen.
		ImageContainer container = get(url, listener, maxWidth, maxHeight);
		List<ImageContainer> containers = taggedRequests.get(tag);
		if (containers == null) {
			containers = new ArrayList<ImageContainer>();
			taggedRequests.put(tag, containers);
		}
		containers.add(container);
		return container;
	}

	/**
	 * Cancels every recorded container under all tags, not just one tag, then forgets them all.
	 */
	public void cancelTaggedRequests() {
		for (List<ImageContainer> containers : taggedRequests.values()) {
			for (ImageContainer container : containers) {
				container.cancelRequest();
			}
		}
		taggedRequests.clear();
	}

	/** crop 为 true 时按裁剪填满 width x height 解码（如头像） */
	public ImageContainer loadImageWithFlag(String url, ImageListener listener, int width, int height, boolean crop) {
		// CENTER_CROP makes Volley decode to fill both bounds and crop the rest; CENTER_INSIDE
		// keeps the whole image within them.
		return get(url, listener, width, height, crop ? ScaleType.CENTER_CROP : ScaleType.CENTER_INSIDE);
	}

	/** 加载图片，round 为 true 时切成 roundPx 的圆角；没有地址时与加载失败一样显示默认图 */
	public ImageContainer display(String url, final ImageListener listener, int maxWidth, int maxHeight,
			final boolean round, final float roundPx) {
		// A null or blank URL calls onResponse with a null-bitmap container, so a placeholder can
		// show, and then onErrorResponse, the same order as a failed load. It returns that
		// container without any request.
		if (StringUtil.isEmpty(url)) {
			ImageContainer empty = new ImageContainer(null, url, null, null);
			listener.onResponse(empty, true);
			listener.onErrorResponse(new VolleyError("no url"));
			return empty;
		}
		return get(url, new ImageListener() {
			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				Bitmap bitmap = response.getBitmap();
				if (round && bitmap != null) {
					// The rounded copy goes out in a new container. The memory cache keeps the
					// unrounded original, so rounding runs again on every delivery.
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
		// ARGB_8888 keeps an alpha channel, so the cut corners stay transparent.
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
			// Capacity is in bytes because sizeOf returns getByteCount, so 8 MB holds two
			// 1024x1024 ARGB_8888 bitmaps at 4 MB each.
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
		// The int radius doubles as the float corner radius; zero or a negative value turns
		// rounding off.
		return display(url, listener, maxWidth, maxHeight, radius > 0, radius);
	}
}
