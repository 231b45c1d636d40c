/*
 * Handles the reply to an AppInfoReporter report. It logs the server's ret code, or the error,
 * under the AppInfoReporter tag, and does nothing else with the result.
 */
package ssp.api.ad.request;

import android.app.Activity;
import android.util.Log;

import okhttp3.Call;

import ssp.api.ad.http.ActivityCallback;
import ssp.api.ad.entity.AdAcquireResult;

class AppInfoCallback extends ActivityCallback {

    final AppInfoReporter owner;

    AppInfoCallback(AppInfoReporter owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        Log.d("AppInfoReporter", "ret = " + ((AdAcquireResult) response).getRet());
    }

    @Override
    public void onError(Call call, Exception e) {
        Log.d("AppInfoReporter", "report failed", e);
    }
}
