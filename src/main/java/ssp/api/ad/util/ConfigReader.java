/*
 * Reads the ad account settings from the application's manifest meta-data, derives the AES key
 * from the appkey, and supplies the request headers.
 */
package ssp.api.ad.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * The ad account (appid, appkey, posid) comes from the manifest's application meta-data.
 */
public class ConfigReader {

    public static String read(Activity activity, String name) throws PackageManager.NameNotFoundException {
        // String.valueOf turns an absent entry into the text "null" instead of a null reference.
        // An unknown package throws NameNotFoundException.
        return String.valueOf(activity.getPackageManager()
                .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.get(name));
    }

    /** The AES key of an appkey: its MD5 digest, 16 bytes. */
    public static byte[] toKey(String appkey) throws Exception {
        return MessageDigest.getInstance("MD5").digest(appkey.getBytes("UTF-8"));
    }

    public static Map<String, String> getHeaders() {
        // A new map is built on each call, so a caller can add headers without touching other
        // requests.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", "ssp.api.ad/1.01");
        return headers;
    }
}
