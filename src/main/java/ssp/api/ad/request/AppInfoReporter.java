/*
 * The constructor sends a report as soon as it is built. It encrypts a fixed app string with the
 * configured "appkey", wraps it as "appid=<id>&data=<encoded>" (the same body scheme as the ad
 * requests) and posts it. Key or encryption errors are printed and swallowed.
 */
package ssp.api.ad.request;

import android.app.Activity;

import com.okhttp.utils.OkHttpUtils;

import okhttp3.MediaType;

import ssp.api.ad.util.ConfigReader;
import ssp.api.ad.util.Crypto;

public class AppInfoReporter {
    private Activity activity;
    public AppInfoReporter(Activity activity) {
        this.activity = activity;
        try {
        String jsonObject = "app = 1.01";
        String encrypt = Crypto.encrypt(jsonObject, ConfigReader.toKey(ConfigReader.read(activity,"appkey")));
        String appId =ConfigReader.read(activity, "appid");
        String result = "appid=" + appId + "&data=" + Crypto.encode(encrypt);
        String url = "http://api.adserver.example/rsize";
            // Called inside the try, so an exception thrown while the post is being set up is also
            // swallowed.
            postRequest(url, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void postRequest(String  url,String content){
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(content)
                .build()
                .execute(new AppInfoCallback(this,activity));
}}
