/*
 * Stand-in for the file-download request of the app's Volley build, which the published
 * Volley library lacks: it queues itself, saves the body of url into downloadDir under the url's file name,
 * and delivers the saved file's path.
 */
package com.android.volley.toolbox;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadRequest extends Request<String> {

	private final String downloadDir;
	private final Response.Listener<String> listener;

	public DownloadRequest(RequestQueue queue, String url, String downloadDir, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.downloadDir = downloadDir;
		this.listener = listener;
		setShouldCache(false);
		queue.add(this);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		File dir = new File(downloadDir);
		File file = new File(dir, Uri.parse(getUrl()).getLastPathSegment());
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(response.data);
		} catch (IOException e) {
			return Response.error(new ParseError(e));
		}
		return Response.success(file.getAbsolutePath(), null);
	}

	@Override
	protected void deliverResponse(String path) {
		listener.onResponse(path);
	}
}
