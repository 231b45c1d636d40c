/*
 * A plain WebView subclass into which ViewAdCallback loads the ad's URL.
 */
package ssp.api.ad.internal;

import android.content.Context;
import android.webkit.WebView;

/**
 * Shows a web view ad.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
    }
}
