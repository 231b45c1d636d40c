/*
 * Picks the pixel size requested for an ad from its type.
 */
package ssp.api.ad.internal;

import android.app.Activity;

/**
 * The size asked for an ad type: a banner, an interstitial, or else the whole screen.
 */
public class AdSizeInfo {

    public static final int TYPE_BANNER = 1;
    public static final int TYPE_INTERSTITIAL = 2;

    private final int width;
    private final int height;

    public AdSizeInfo(Activity activity, int type) {
        // Banner and interstitial get fixed sizes, 640x100 and 600x500. Any other type, such as 0,
        // takes the display's full width and height in pixels.
        if (type == TYPE_BANNER) {
            width = 640;
            height = 100;
        } else if (type == TYPE_INTERSTITIAL) {
            width = 600;
            height = 500;
        } else {
            // Only this branch reads the activity, so the fixed-size types don't depend on its
            // resources.
            width = activity.getResources().getDisplayMetrics().widthPixels;
            height = activity.getResources().getDisplayMetrics().heightPixels;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
