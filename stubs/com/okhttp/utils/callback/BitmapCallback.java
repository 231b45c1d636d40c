// Stand-in for the HTTP helper com.okhttp.utils (not served by any registry): answers a Bitmap.
package com.okhttp.utils.callback;

import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback {
	@Override
	public Object parseNetworkResponse(Response response) throws Exception {
		return BitmapFactory.decodeStream(response.body().byteStream());
	}
}
