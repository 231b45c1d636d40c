// Stand-in for the HTTP helper com.okhttp.utils (not served by any registry): a request's answer.
// parseNetworkResponse runs on OkHttp's thread; onResponse and onError on the main thread.
package com.okhttp.utils.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback {
	public abstract Object parseNetworkResponse(Response response) throws Exception;

	public abstract void onResponse(Object response);

	public abstract void onError(Call call, Exception e);
}
