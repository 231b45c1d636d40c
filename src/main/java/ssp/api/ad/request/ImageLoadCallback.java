/*
 * Receives the downloaded ad bitmap and carries the click URL, view id and third-party view URLs
 * from the ad response. showImage puts the bitmap into the owner's image view and attaches a click
 * listener only for a non-empty click URL. It sends impression tracking only when the view holds a
 * drawable, then shows the ad view and the container dialog and reports adSucceed(200). A download
 * error clears the owner's view references and reports 404.
 */
package ssp.api.ad.request;

import android.graphics.Bitmap;
import android.view.View;

import com.okhttp.utils.callback.BitmapCallback;

import java.util.List;

import okhttp3.Call;

class ImageLoadCallback extends BitmapCallback {

    final ImageAdRequest owner;
    final String clickUrl;
    final String reportParam;
    final List<String> thirdViewUrls;

    ImageLoadCallback(ImageAdRequest owner, String clickUrl, String reportParam, List<String>  thirdViewUrls) {
        super();
        this.owner = owner;
        this.clickUrl = clickUrl;
        this.reportParam = reportParam;
        this.thirdViewUrls = thirdViewUrls;
    }

    @Override
    public void onResponse(Object response) {
        showImage((Bitmap) response);
    }

    @Override
    public void onError(Call call, Exception e) {
        if(owner.adView!=null)
           owner.adView=null;
        if(owner.adContainer!=null)
            owner.adContainer=null;
        if(owner.callback!=null){
            owner.callback.adFailure(404);

        }
    }
    public void showImage(Bitmap bitmap){
        owner.imageView.setImageBitmap(bitmap);
        // A null or empty click URL leaves the image without a click listener.
        if(clickUrl!=null&&!"".equals(clickUrl)){
            owner.imageView.setOnClickListener(new ImageClickListener(this));}
        // Impressions are sent only after the bitmap is set, and only when the view reports a
        // drawable.
        if(owner.imageView.getDrawable()!=null) {
            // The view id from the ad response is sent as the c parameter of the stats URL,
            // followed by one GET per third-party URL.
            owner.sendTracking("http://stats.adserver.example/index.html?c=" + reportParam);
            if (thirdViewUrls != null) {
                for (String url : thirdViewUrls) {
                    owner.sendTracking(url);
                }
            }
        }
        if(owner.adView!=null)
        owner.adView.setVisibility(View.VISIBLE);
        // Shows the container's dialog; a container cleared by an earlier error is skipped.
        if(owner.adContainer!=null)
        owner.adContainer.dialog.show();
        if(owner.callback!=null) {
            // Success is reported even when no impression tracking was sent above.
            owner.callback.adSucceed(200);
        }
    }


}
