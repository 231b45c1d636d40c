// Stand-in for the HTTP helper com.okhttp.utils (not served by any registry). It hands the real
// HTTP on to OkHttp 3 and delivers each answer to its Callback on the main thread.
package com.okhttp.utils;

import android.os.Handler;
import android.os.Looper;

import com.okhttp.utils.callback.Callback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
	private static final OkHttpClient CLIENT = new OkHttpClient();

	public static RequestBuilder postString() {
		return new RequestBuilder(true);
	}

	public static RequestBuilder get() {
		return new RequestBuilder(false);
	}

	public static class RequestBuilder {
		private final boolean post;
		private final Request.Builder request = new Request.Builder();
		private MediaType mediaType;
		private String content = "";

		RequestBuilder(boolean post) {
			this.post = post;
		}

		public RequestBuilder url(String url) {
			request.url(url);
			return this;
		}

		public RequestBuilder tag(Object tag) {
			request.tag(tag);
			return this;
		}

		public RequestBuilder headers(Map<String, String> headers) {
			request.headers(Headers.of(headers));
			return this;
		}

		public RequestBuilder mediaType(MediaType mediaType) {
			this.mediaType = mediaType;
			return this;
		}

		public RequestBuilder content(String content) {
			this.content = content;
			return this;
		}

		public RequestCall build() {
			if (post) {
				request.post(RequestBody.create(mediaType, content));
			}
			return new RequestCall(request.build());
		}
	}

	public static class RequestCall {
		private final Request request;
		private final OkHttpClient.Builder client = CLIENT.newBuilder();

		RequestCall(Request request) {
			this.request = request;
		}

		public RequestCall connTimeOut(long millis) {
			client.connectTimeout(millis, TimeUnit.MILLISECONDS);
			return this;
		}

		public RequestCall readTimeOut(long millis) {
			client.readTimeout(millis, TimeUnit.MILLISECONDS);
			return this;
		}

		public RequestCall writeTimeOut(long millis) {
			client.writeTimeout(millis, TimeUnit.MILLISECONDS);
			return this;
		}

		public void execute(final Callback callback) {
			final Handler main = new Handler(Looper.getMainLooper());
			client.build().newCall(request).enqueue(new okhttp3.Callback() {
				public void onFailure(final Call call, final IOException e) {
					main.post(new Runnable() {
						public void run() {
							callback.onError(call, e);
						}
					});
				}

				public void onResponse(final Call call, Response response) {
					Object parsed;
					try {
						if (!response.isSuccessful()) {
							throw new IOException("HTTP " + response.code());
						}
						parsed = callback.parseNetworkResponse(response);
					} catch (final Exception e) {
						onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
						return;
					} finally {
						response.close();
					}
					final Object result = parsed;
					main.post(new Runnable() {
						public void run() {
							callback.onResponse(result);
						}
					});
				}
			});
		}
	}
}
