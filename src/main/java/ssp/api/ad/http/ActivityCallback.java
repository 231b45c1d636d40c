/*
 * Base for ad server callbacks tied to an activity. The response body is parsed as JSON into an
 * AdAcquireResult, which subclasses then receive in onResponse.
 */
package ssp.api.ad.http;

import android.app.Activity;

import com.okhttp.utils.callback.Callback;

import okhttp3.Response;

import org.json.JSONObject;

import ssp.api.ad.entity.AdAcquireResult;

/**
 * Answers an ad server request made for an activity with the server's JSON as AdAcquireResult.
 */
public abstract class ActivityCallback extends Callback {

    protected final Activity activity;

    public ActivityCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        // A body that isn't JSON, or has no ret, throws here.
        return new AdAcquireResult(new JSONObject(response.body().string()));
    }
}
