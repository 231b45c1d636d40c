/*
 * HTML counterpart of ImageAdRequest. loadAd builds the same encrypted "appid=<id>&data=<encoded>"
 * request, with "html" as the format, the given type and the AdSizeInfo size, and posts it.
 * ViewAdCallback then handles the answer with this object and the stored activity. No image
 * download happens here. Build, config or encryption errors are reported as adFailure(404) when a
 * callback is set.
 */
package ssp.api.ad.request;

import android.app.Activity;
import android.view.View;

import com.okhttp.utils.OkHttpUtils;

import okhttp3.MediaType;

import ssp.api.ad.http.AdRequestBuilder;
import ssp.api.ad.util.ConfigReader;
import ssp.api.ad.util.Crypto;
import ssp.api.ad.internal.AdContainer;
import ssp.api.ad.internal.AdSizeInfo;
import ssp.api.ad.internal.BaseWebView;
import ssp.api.ad.port.ResultCallBack;

public class ViewAdRequest {
    AdContainer adContainer;
    View adView;
    BaseWebView webView;
    ResultCallBack callback;
    public ViewAdRequest(View adView, AdContainer adContainer, BaseWebView webView,ResultCallBack callback){
        this.adView=adView;
            this.adContainer=adContainer;
            this.webView=webView;
            this. callback=callback;
    }
    /**
     * Holds the type from the last loadAd call, which is used when the request is built.
     */
    private int viewType;
    private Activity activity;
    public void loadAd(Activity activity, int type){
        this.activity=activity;
        this.viewType = type;
        //创建AdSizeInfo对象，用于显示对应的广告尺寸
        AdSizeInfo adSizeInfo = new AdSizeInfo(activity , type);
        int width = adSizeInfo.getWidth();
        int height = adSizeInfo.getHeight();
        try {
            // Differs from the image request only in the "html" format string.
            String jsonObject = new AdRequestBuilder(activity,ConfigReader.read(activity, "posid"), "html",viewType, width, height).build();
            String encrypt = Crypto.encrypt(jsonObject, ConfigReader.toKey(ConfigReader.read(activity,"appkey")));
            String appId = ConfigReader.read(activity,"appid");
            String result = "appid=" + appId + "&data=" + Crypto.encode(encrypt);
            String url = "http://api.adserver.example/rview";
            postRequest(url, result);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.adFailure(404);
        }
    }
    /**
     * Public, but it passes the stored activity to ViewAdCallback, so it depends on loadAd having
     * set that field first; before any loadAd call, the activity is null.
     */
    public void postRequest(String  url,String content){
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(content)
                .build()
                .execute(new ViewAdCallback(this,activity));
    }
}
