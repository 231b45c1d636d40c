/*
 * Logs the outcome of an ad's tracking hits under the ImageAdRequest tag. The reply body is never
 * read. The requested URL is used as the result, so each log line names the address that was hit.
 */
package ssp.api.ad.request;

import android.util.Log;

import com.okhttp.utils.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

class TrackingCallback extends Callback {

    final ImageAdRequest owner;

    TrackingCallback(ImageAdRequest owner) {
        this.owner = owner;
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return response.request().url().toString();
    }

    @Override
    public void onResponse(Object response) {
        Log.d("ImageAdRequest", "tracked " + response);
    }

    @Override
    public void onError(Call call, Exception e) {
        Log.d("ImageAdRequest", "tracking failed " + call.request().url(), e);
    }
}
