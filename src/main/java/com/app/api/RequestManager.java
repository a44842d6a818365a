/*
 * Single entry point for server calls, built on Volley. A request object (or none) is serialized
 * with Gson and POSTed as JSON to the base URL plus a path taken from a class-to-path table. Each
 * call wraps its callback in an ApiRequest tagged with that callback, so cancel can later find the
 * request by callback and path. On the network thread the reply is parsed: a nonzero errno becomes
 * an ApiError, anything else becomes an instance of the response class, and Volley then delivers
 * either onSuccess or onFailure. requestConfigInfo also stores the parsed config in YYApplication.
 */
package com.app.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.app.model.response.AliPayAgencyResponse;
import com.app.model.response.AskForPhotosResponse;
import com.app.model.response.CanFollowResponse;
import com.app.model.response.CancelBlackListResponse;
import com.app.model.response.ConsumePropsResponse;
import com.app.model.response.DragBlackListResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.GetServiceTypeResponse;
import com.app.model.response.GetSuperSayHelloTypeResponse;
import com.app.model.response.GoNoPasswordPayResponse;
import com.app.model.response.IsNoPasswordResponse;
import com.app.model.response.IsPayResponse;
import com.app.model.response.IsSeniorMemberResponse;
import com.app.model.response.IsShortageOfBeansResponse;
import com.app.model.response.NextUsersResponse;
import com.app.model.response.ReportResponse;
import com.app.model.response.SendMessageResponse;
import com.app.model.response.UserInfoResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.SponsorVideoResponse;
import com.app.model.response.MyInfoResponse;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UserDataResponse;
import com.app.YYApplication;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetPwdResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.InitAppResponse;
import com.app.model.response.LoginResponse;
import com.app.model.response.RegisterResponse;
import com.app.model.response.UserRandomInfoResponse;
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
 * errno 非 0 时回调 onFailure(路径, null, errno, msg)，网络错误回调 onFailure(路径, error, -1, null)
 */
public class RequestManager {

	/** 响应类(或请求类) → 接口路径 */
	private static final Map<Class<?>, String> PATHS = new HashMap<Class<?>, String>();

	static {
		// 会员空间
		PATHS.put(IsPayResponse.class, "/user/isPay");
		PATHS.put(UserInfoResponse.class, "/space/userInfo");
		PATHS.put(NextUsersResponse.class, "/space/nextUsers");
		PATHS.put(AskForPhotosResponse.class, "/space/askForPhotos");
		PATHS.put(FollowResponse.class, "/space/follow");
		PATHS.put(CanFollowResponse.class, "/space/canFollow");
		PATHS.put(DragBlackListResponse.class, "/space/dragBlackList");
		PATHS.put(CancelBlackListResponse.class, "/space/cancelBlackList");
		PATHS.put(ReportResponse.class, "/space/report");
		PATHS.put(GetSuperSayHelloTypeResponse.class, "/pay/getSayHelloType");
		PATHS.put(ConsumePropsResponse.class, "/pay/consumeProps");
		PATHS.put(GoNoPasswordPayResponse.class, "/pay/goNoPasswordPayApp");
		PATHS.put(AliPayAgencyResponse.class, "/pay/aliPayAgencyApp");
		PATHS.put(IsNoPasswordResponse.class, "/pay/isNoPassword");
		PATHS.put(IsSeniorMemberResponse.class, "/setting/isSeniorMember");
		PATHS.put(IsShortageOfBeansResponse.class, "/setting/isShortageOfBeans");
		PATHS.put(GetServiceTypeResponse.class, "/setting/getServiceType");
		PATHS.put(SendMessageResponse.class, "/setting/sendMassage");
		// 卡片、通话
		PATHS.put(SayHelloResponse.class, "/msg/sayHello");
		PATHS.put(SponsorVideoResponse.class, "/onlineDating/sponsorVideo");
		// 我的空间
		PATHS.put(MyInfoResponse.class, "/space/myInfo");
		PATHS.put(UserDataResponse.class, "/ugc2/userData");
		PATHS.put(UploadImgResponse.class, "/photo/uploadImg");
		// 登录、注册
		PATHS.put(LoginResponse.class, "/user/login");
		PATHS.put(GetPwdResponse.class, "/user/getPwd");
		PATHS.put(GetYuanfenResponse.class, "/search/getYuanfen");
		PATHS.put(InitAppResponse.class, "/setting/initApp");
		PATHS.put(RegisterResponse.class, "/user/register");
		PATHS.put(UserRandomInfoResponse.class, "/speedDating/getUserRandomInfo");
		PATHS.put(GetRegisterQAResponse.class, "/recommend/getRegisterQA");
		PATHS.put(GetConfigInfoResponse.class, "/setting/getConfigInfo");
	}

	private static RequestManager instance;

	/**
	 * One Gson is shared by all requests, for both bodies and replies. Gson instances are
	 * thread-safe, which matters because replies are parsed on Volley's network threads.
	 */
	private final Gson gson = new Gson();

	/**
	 * Synchronized so that concurrent first calls create only one manager.
	 */
	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	private RequestQueue queue() {
		// Looked up on every call rather than cached, so requests always go to the queue the base
		// application holds at that moment.
		return BaseApplication.getInstance().getRequestQueue();
	}

	/** 接口路径：先按请求类，再按响应类查表 */
	public static String pathOf(Object request, Class<?> responseClass) {
		// Example: a null request with MyInfoResponse.class gives "/space/myInfo". If the
		// request's own class is in the table, its path wins over the response class. A class
		// found in neither place gives null.
		String path = request == null ? null : PATHS.get(request.getClass());
		return path != null ? path : PATHS.get(responseClass);
	}

	public void request(Object request, Class<?> responseClass, RequestCallback callback) {
		String path = pathOf(request, responseClass);
		if (callback != null) {
			// Called synchronously before the request is queued, so it always comes before
			// onSuccess or onFailure.
			callback.onResponeStart(path);
		}
		// A null request sends the empty JSON object "{}" rather than no body.
		queue().add(new ApiRequest(path, request == null ? "{}" : gson.toJson(request), responseClass, callback));
	}

	/** 无请求体的接口，路径由响应类决定 */
	public void request(Class<?> responseClass, RequestCallback callback) {
		request(null, responseClass, callback);
	}

	public void requestInitApp(Class<?> responseClass, RequestCallback callback) {
		// Behaves exactly like request(responseClass, callback); the path depends only on the
		// class passed, so InitAppResponse.class gives "/setting/initApp".
		request(null, responseClass, callback);
	}

	/** 免密支付是否开通 */
	public void isNoPassword(Class<?> responseClass, RequestCallback callback) {
		// The method name does not choose the path; the class does. IsNoPasswordResponse.class
		// must be passed to reach "/pay/isNoPassword", and the same holds for the wrappers below.
		request(responseClass, callback);
	}

	/** 豆是否不足 */
	public void isShortageOfBeans(Class<?> responseClass, RequestCallback callback) {
		request(responseClass, callback);
	}

	/** 消耗道具(令牌) */
	public void consumeProps(Class<?> responseClass, RequestCallback callback) {
		request(responseClass, callback);
	}

	/** 已开通的服务 */
	public void getServiceType(Class<?> responseClass, RequestCallback callback) {
		request(responseClass, callback);
	}

	/** 是否高级会员 */
	public void isSeniorMember(Class<?> responseClass, RequestCallback callback) {
		request(responseClass, callback);
	}

	/** 取配置信息，存入 YYApplication */
	public void requestConfigInfo(Class<?> responseClass) {
		// No follow-up runs; only the stored config changes, and only on success.
		requestConfigInfo(responseClass, null);
	}

	/** 取配置信息，存入 YYApplication；回复(成功或失败)到达后运行 then */
	public void requestConfigInfo(Class<?> responseClass, final Runnable then) {
		request(responseClass, new RequestCallback.Adapter() {
			@Override
			public void onSuccess(String url, Object data) {
				// The cast needs responseClass to parse to GetConfigInfoResponse; any other class
				// throws ClassCastException here.
				YYApplication.getInstance().setConfigInfo((GetConfigInfoResponse) data);
				arrived();
			}

			@Override
			public void onFailure(String url, Throwable error, int errorNo, String strMsg) {
				// A failed fetch leaves the config stored earlier untouched.
				arrived();
			}

			private void arrived() {
				if (then != null) {
					then.run();
				}
			}
		});
	}

	/** 取消 callback 发出的 path 请求 */
	public void cancel(final Object callback, final String path) {
		queue().cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				// The tag is compared by identity against the callback that ApiRequest stored with
				// setTag. Volley skips delivery for cancelled requests, so neither onSuccess nor
				// onFailure fires for them.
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
			// super must run first, before the fields exist, so the error listener captures the
			// final constructor parameters instead of the fields.
			super(Method.POST, BaseApplication.getInstance().getBaseUrl() + path, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (callback == null) {
						return;
					}
					// Server errnos arrive as ApiError. Every other Volley error takes the -1
					// branch with the raw error, including a ParseError from a bad body and a
					// timeout.
					if (error instanceof ApiError) {
						callback.onFailure(path, null, ((ApiError) error).errno, error.getMessage());
					} else {
						callback.onFailure(path, error, -1, null);
					}
				}
			});
			this.path = path;
			this.body = body;
			this.responseClass = responseClass;
			this.callback = callback;
			// Lets cancel find this request by its callback; a null callback leaves the request
			// untagged.
			setTag(callback);
			// POST replies are kept out of Volley's cache, so every call reaches the server.
			setShouldCache(false);
			// Timeout of 10000 ms, 0 retries, backoff multiplier 1. Each call is tried once, and
			// after 10 s with no reply it fails with a timeout that reaches onFailure as errno -1.
			setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
		}

		@Override
		public String getBodyContentType() {
			return "application/json; charset=utf-8";
		}

		@Override
		public byte[] getBody() {
			// Encoded in UTF-8 to match the charset declared in the content type.
			return body.getBytes(StandardCharsets.UTF_8);
		}

		@Override
		protected Response<Object> parseNetworkResponse(NetworkResponse response) {
			try {
				// Always decoded as UTF-8, whatever charset the response headers name. A body that
				// is not a JSON object throws here and ends as a ParseError.
				JsonObject json = JsonParser.parseString(new String(response.data, StandardCharsets.UTF_8)).getAsJsonObject();
				// A missing errno counts as success. Example: {"errno":5,"msg":"x"} becomes
				// ApiError(5, "x"), while {"errno":0} or a body without errno is mapped onto
				// responseClass.
				int errno = json.has("errno") ? json.get("errno").getAsInt() : 0;
				if (errno != 0) {
					// An absent or JSON-null msg gives a null message.
					String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : null;
					return Response.error(new ApiError(errno, msg));
				}
				// Gson maps the whole object, errno included, onto responseClass; fields missing
				// from the reply are not set by Gson.
				return Response.success(gson.fromJson(json, responseClass), HttpHeaderParser.parseCacheHeaders(response));
			} catch (RuntimeException e) {
				// Catching RuntimeException also covers a non-numeric errno and a response class
				// that Gson cannot fill.
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(Object response) {
			if (callback != null) {
				// Runs only after a successful parse; failures go to the error listener set up in
				// the constructor.
				callback.onSuccess(path, response);
			}
		}
	}

	/** 服务器返回的错误码 */
	private static class ApiError extends VolleyError {

		/**
		 * Server error code, carried from the reply to the errorNo argument of onFailure.
		 */
		final int errno;

		ApiError(int errno, String msg) {
			super(msg);
			this.errno = errno;
		}
	}
}
