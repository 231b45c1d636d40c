/*
 * Builds the JSON body of an ad request from the ad place, format, type and size given at
 * construction, and adds the activity's package name.
 */
package ssp.api.ad.http;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The /rview request: which ad place, in which format ("json" for an image, "html" for a web
 * view), of which type and size, for which app.
 */
public class AdRequestBuilder {

    private final Activity activity;
    private final String posid;
    private final String format;
    private final int type;
    private final int width;
    private final int height;

    public AdRequestBuilder(Activity activity, String posid, String format, int type, int width, int height) {
        this.activity = activity;
        this.posid = posid;
        this.format = format;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public String build() throws JSONException {
        // The key names must match what the server reads. type, width and height go as JSON
        // numbers, and pkg is read from the activity each time build runs.
        return new JSONObject().put("posid", posid).put("format", format).put("type", type)
                .put("width", width).put("height", height).put("pkg", activity.getPackageName()).toString();
    }
}
