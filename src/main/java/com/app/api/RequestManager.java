package com.app.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.SponsorVideoResponse;
import com.app.model.response.MyInfoResponse;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UserDataResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.BaseApplication;
import com.yy.util.http.RequestCallback;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求：请求对象以 JSON 提交到 服务器地址+接口路径，返回的 JSON 转为响应类；
 * errno 非 0 时回调 onFailure(路径, null, errno, msg)，网络错误回调 onFailure(路径, error, -1, 信息)
 */
public class RequestManager {

	/** 响应类(或请求类) → 接口路径 */
	private static final Map<Class<?>, String> PATHS = new HashMap<Class<?>, String>();

	static {
		// 卡片、通话
		PATHS.put(SayHelloResponse.class, "/msg/sayHello");
		PATHS.put(SponsorVideoResponse.class, "/onlineDating/sponsorVideo");
		// 我的空间
		PATHS.put(MyInfoResponse.class, "/space/myInfo");
		PATHS.put(UserDataResponse.class, "/ugc2/userData");
		PATHS.put(UploadImgResponse.class, "/photo/uploadImg");
	}

	private static RequestManager instance;

	private final Gson gson = new Gson();

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	private RequestQueue queue() {
		return BaseApplication.getInstance().getRequestQueue();
	}

	/** 接口路径：先按请求类，再按响应类查表 */
	public static String pathOf(Object request, Class<?> responseClass) {
		String path = request == null ? null : PATHS.get(request.getClass());
		return path != null ? path : PATHS.get(responseClass);
	}

	public void request(Object request, Class<?> responseClass, RequestCallback callback) {
		String path = pathOf(request, responseClass);
		if (callback != null) {
			callback.onResponeStart(path);
		}
		queue().add(new ApiRequest(path, request == null ? "{}" : gson.toJson(request), responseClass, callback));
	}

	/** 无请求体的接口，路径由响应类决定 */
	public void request(Class<?> responseClass, RequestCallback callback) {
		request(null, responseClass, callback);
	}

	public void requestInitApp(Class<?> responseClass, RequestCallback callback) {
		request(null, responseClass, callback);
	}

	/** 取消 callback 发出的 path 请求 */
	public void cancel(final Object callback, final String path) {
		queue().cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return request.getTag() == callback && ((ApiRequest) request).path.equals(path);
			}
		});
	}

	private class ApiRequest extends Request<Object> {

		final String path;
		private final String body;
		private final Class<?> responseClass;
		private final RequestCallback callback;

		ApiRequest(final String path, String body, Class<?> responseClass, final RequestCallback callback) {
			super(Method.POST, BaseApplication.getInstance().getBaseUrl() + path, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (callback == null) {
						return;
					}
					if (error instanceof ApiError) {
						callback.onFailure(path, null, ((ApiError) error).errno, error.getMessage());
					} else {
						callback.onFailure(path, error, -1, error.getMessage());
					}
				}
			});
			this.path = path;
			this.body = body;
			this.responseClass = responseClass;
			this.callback = callback;
			setTag(callback);
			setShouldCache(false);
			setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
		}

		@Override
		public String getBodyContentType() {
			return "application/json; charset=utf-8";
		}

		@Override
		public byte[] getBody() {
			return body.getBytes(StandardCharsets.UTF_8);
		}

		@Override
		protected Response<Object> parseNetworkResponse(NetworkResponse response) {
			try {
				JsonObject json = JsonParser.parseString(new String(response.data, StandardCharsets.UTF_8)).getAsJsonObject();
				int errno = json.has("errno") ? json.get("errno").getAsInt() : 0;
				if (errno != 0) {
					String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : null;
					return Response.error(new ApiError(errno, msg));
				}
				return Response.success(gson.fromJson(json, responseClass), HttpHeaderParser.parseCacheHeaders(response));
			} catch (RuntimeException e) {
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(Object response) {
			if (callback != null) {
				callback.onSuccess(path, response);
			}
		}
	}

	/** 服务器返回的错误码 */
	private static class ApiError extends VolleyError {

		final int errno;

		ApiError(int errno, String msg) {
			super(msg);
			this.errno = errno;
		}
	}
}
