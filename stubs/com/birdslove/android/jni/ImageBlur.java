/*
 * Stand-in for the native (JNI) image blur library: a box blur in plain Java that leaves the source
 * untouched and returns a new bitmap.
 */
package com.birdslove.android.jni;

import android.graphics.Bitmap;

public class ImageBlur {

	public static Bitmap blurBitMap(Bitmap source, int radius) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] temp = new int[pixels.length];
		// a horizontal pass, then a vertical one
		blur(pixels, temp, width, height, 1, width, radius);
		blur(temp, pixels, height, width, width, 1, radius);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/** Averages each pixel with its neighbours within radius along one direction (step), for every line. */
	private static void blur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, count = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
					int p = in[start + k * step];
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					count++;
				}
				out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
			}
		}
	}
}
