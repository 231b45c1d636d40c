/*
 * Handles the answer to the ad request posted by ImageAdRequest. When the server returns ret 0 and
 * at least one ad, the first entry's image URL, click URL, view id and third-party view URLs are
 * handed to owner.loadImage. Every other outcome, including exceptions and network errors, reports
 * adFailure(404) on the owner's callback.
 */
package ssp.api.ad.request;

import android.app.Activity;

import java.util.List;

import okhttp3.Call;

import ssp.api.ad.http.ActivityCallback;
import ssp.api.ad.entity.AdAcquireResult;

class AdResultCallback extends ActivityCallback {

    final ImageAdRequest owner;

    AdResultCallback(ImageAdRequest owner, Activity activity) {
        super(activity);
        this.owner=owner;
    }

    @Override
    public void onResponse(Object response) {
        handleResult((AdAcquireResult) response);
    }

    public void handleResult(AdAcquireResult result){
        try {
            // Only the first list entry is used; any further ads in the response are ignored.
            if (result.getRet() == 0&&result.getList().size()>0) {
                String img =result.getList().get(0).getImg();
                String clickurl =result.getList().get(0).getClickurl();
                String viewid =result.getList().get(0).getViewid();
                List<String> thirdview =result.getList().get(0).getThirdview();

                owner.loadImage(img,clickurl,viewid, thirdview);
            } else {
                if(owner.callback!=null)
                    owner.callback.adFailure(404);
            }
        } catch (Exception e) {
            // Any exception while reading the result, such as a null list, gives the same 404 as
            // an empty answer.
            if(owner.callback!=null)
                owner.callback.adFailure(404);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
            // After a failed request, the owner drops its view and container references before the
            // failure is reported.
            if(owner.adView!=null)
            owner.adView=null;
            if(owner.adContainer!=null)
            owner.adContainer=null;
        if(owner.callback!=null){
            owner.callback.adFailure(404);

        }
    }


}
