/*
 * A plain ImageView subclass that image ad requests draw into.
 */
package ssp.api.ad.internal;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows an image ad.
 */
public class BaseImageView extends ImageView {

    public BaseImageView(Context context) {
        super(context);
    }
}
