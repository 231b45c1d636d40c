/*
 * Applies an ad server reply to a ViewAdRequest. On success it loads the first ad's img URL into
 * the web view, shows the ad view and the dialog when present, and reports 200. Otherwise it
 * reports 404.
 */
package ssp.api.ad.request;

import android.app.Activity;
import android.view.View;

import okhttp3.Call;

import ssp.api.ad.http.ActivityCallback;
import ssp.api.ad.entity.AdAcquireResult;

class ViewAdCallback extends ActivityCallback {

    final ViewAdRequest owner;

    ViewAdCallback(ViewAdRequest owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        AdAcquireResult result = (AdAcquireResult) response;
        // ret 0 with an empty list still counts as a failure. For example, {"ret":0,"list":[]}
        // reports adFailure(404).
        if (result.getRet() == 0 && result.getList().size() > 0) {
            owner.webView.loadUrl(result.getList().get(0).getImg());
            if (owner.adView != null)
                owner.adView.setVisibility(View.VISIBLE);
            if (owner.adContainer != null)
                owner.adContainer.dialog.show();
            if (owner.callback != null)
                owner.callback.adSucceed(200);
        } else if (owner.callback != null) {
            owner.callback.adFailure(404);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        // After a network error the owner drops its view and container references. Each callback
        // use is null-checked, so the failure still reaches the caller.
        owner.adView = null;
        owner.adContainer = null;
        if (owner.callback != null)
            owner.callback.adFailure(404);
    }
}
