/*
 * Dialog that opens the system gallery picker from the host activity. Once that activity forwards
 * its result, the dialog decodes the chosen image and, for heads, crops it to the centered square.
 * It then saves the image as JPEG in the app cache directory and passes the file path and bitmap
 * to the listener. The host must call onActivityResult itself, because the pick is started through
 * the activity, not the dialog.
 */
package com.yy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;

import com.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 插入图片对话框：从本机图片中选一张，存到缓存目录后回调文件路径和图片；裁剪头像时取中间的正方形
 */
public class InsertPictureDialog extends Dialog {

	public interface OnAddImageListener {
		void onAddImageFinish(String filePath, Bitmap bitmap);
	}

	/** 选择图片的请求码 */
	public static final int REQUEST_PICK_IMAGE = 0x3E9;

	private final Activity activity;
	private final boolean cropHead;
	private final OnAddImageListener listener;

	public InsertPictureDialog(final Activity activity, boolean cropHead, OnAddImageListener listener) {
		super(activity);
		this.activity = activity;
		this.cropHead = cropHead;
		this.listener = listener;
		setContentView(R.layout.insert_picture_dialog);
		findViewById(R.id.insert_picture_album).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the picker starts, so it is no longer on screen
				// when the result comes back.
				dismiss();
				activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
			}
		});
		findViewById(R.id.insert_picture_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/** 选择图片的结果 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, a cancelled pick or a missing URI are ignored, and the listener is
		// not called.
		if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK
				|| data == null || data.getData() == null) {
			return;
		}
		try {
			InputStream in = activity.getContentResolver().openInputStream(data.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// A stream that cannot be decoded gives null, and the method ends without a callback.
			if (bitmap == null) {
				return;
			}
			if (cropHead) {
				int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
				// The offsets center the square: a 400x300 image is cut at x = 50, y = 0 to
				// 300x300.
				bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
						(bitmap.getHeight() - size) / 2, size, size);
			}
			// The millisecond timestamp keeps each pick under a separate file name in the cache
			// directory.
			File file = new File(activity.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			// The JPEG is written at quality 90, but the listener receives the in-memory bitmap,
			// not a reload of the compressed file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			listener.onAddImageFinish(file.getAbsolutePath(), bitmap);
		} catch (IOException e) {
			// IO failures are only printed, and the listener is not called.
			e.printStackTrace();
		}
	}
}
