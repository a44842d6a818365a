/*
 * Builds an image upload body by reading the whole stream into memory and storing it as
 * single-line Base64 text.
 */
package com.app.model.request;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传图片 /photo/uploadImg：type 1 头像 2 照片；文件内容以 Base64 文本提交
 */
public class UploadImgRequest {

	private int type;
	/** 文件名 */
	private String fileName;
	/** 文件内容(Base64) */
	private String file;

	public UploadImgRequest(int type, InputStream inputStream, String fileName) {
		this.type = type;
		this.fileName = fileName;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			// read returns -1 at the end of the stream, which ends the loop; each chunk of up to
			// 8192 bytes is appended.
			for (int n; (n = inputStream.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			inputStream.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// NO_WRAP leaves out line breaks, so a 3-byte input yields exactly 4 characters.
		this.file = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
