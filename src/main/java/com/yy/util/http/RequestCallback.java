/*
 * Callback contract for a network request keyed by its endpoint path, with start, progress,
 * success and failure hooks. It also has a no-op Adapter so callers override only what they need.
 */
package com.yy.util.http;

/**
 * 网络请求回调，url为接口路径(如 /user/login)
 */
public interface RequestCallback {

	void onResponeStart(String url);

	void onLoading(String url, long count, long current);

	void onSuccess(String url, Object data);

	/**
	 * errorNo and strMsg carry a failure code and message alongside the thrown error, which may be
	 * the only detail a caller gets.
	 */
	void onFailure(String url, Throwable error, int errorNo, String strMsg);

	/** 空实现，按需覆盖 */
	class Adapter implements RequestCallback {

		@Override
		public void onResponeStart(String url) {
		}

		@Override
		public void onLoading(String url, long count, long current) {
		}

		@Override
		public void onSuccess(String url, Object data) {
		}

		@Override
		public void onFailure(String url, Throwable error, int errorNo, String strMsg) {
		}
	}
}
