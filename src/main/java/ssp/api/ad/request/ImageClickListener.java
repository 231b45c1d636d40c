/*
 * Opens an image ad's click URL in a viewing activity when the ad is tapped. The activity comes
 * from owner.owner and the URL from owner.clickUrl.
 */
package ssp.api.ad.request;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final ImageLoadCallback owner;

    ImageClickListener(ImageLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(owner.clickUrl)));
    }
}
