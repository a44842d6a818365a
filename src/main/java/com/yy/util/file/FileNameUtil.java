/*
 * Chooses the app's cache directory, using external storage only when it is mounted and available,
 * and cuts a path down to its last segment.
 */
package com.yy.util.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件名与缓存目录
 */
public class FileNameUtil {

	/** 磁盘缓存目录：有外部存储时用外部缓存目录，否则用内部缓存目录 */
	public static File getDiskCacheDir(Context context) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalCacheDir();
		}
		// getExternalCacheDir can return null even when storage is mounted, so the internal cache
		// directory is the fallback.
		return dir != null ? dir : context.getCacheDir();
	}

	/** 路径中最后一个 / 之后的文件名 */
	public static String getFileName(String path) {
		// With no slash, lastIndexOf gives -1 and the whole path is returned; a trailing slash
		// gives an empty string.
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
