/*
 * Drives an image ad in two network steps. loadAd builds a "json" ad request for the configured
 * "posid", using the type and the size from AdSizeInfo, encrypts it and posts it. AdResultCallback
 * parses the answer and calls loadImage. loadImage downloads the bitmap for ImageLoadCallback,
 * which shows it and calls sendTracking for impressions. The view, container, image view and
 * callback fields are package-visible because those callbacks read them and clear them on failure.
 */
package ssp.api.ad.request;

import android.app.Activity;
import android.view.View;

import com.okhttp.utils.OkHttpUtils;

import java.util.List;

import okhttp3.MediaType;

import ssp.api.ad.http.AdRequestBuilder;
import ssp.api.ad.util.ConfigReader;
import ssp.api.ad.util.Crypto;
import ssp.api.ad.internal.AdContainer;
import ssp.api.ad.internal.AdSizeInfo;
import ssp.api.ad.internal.BaseImageView;
import ssp.api.ad.port.ResultCallBack;

public class ImageAdRequest {
    View adView;
    AdContainer adContainer;
    BaseImageView imageView;
    Activity activity;
   /**
    * May be null; every use in these classes checks it first.
    */
   public ResultCallBack callback;

    public ImageAdRequest(View adView, AdContainer adContainer, BaseImageView imageView, ResultCallBack callback) {
        this.adView = adView;
        this.adContainer = adContainer;
        this.imageView = imageView;
        this.callback = callback;
    }
    public void loadAd(Activity activity,int type){
        // Stored before postRequest, which hands this activity to AdResultCallback.
        this.activity=activity;
        //创建AdSizeInfo对象，用于显示对应的广告尺寸
        AdSizeInfo adSizeInfo = new AdSizeInfo(activity,type);
        int width = adSizeInfo.getWidth();
        int height = adSizeInfo.getHeight();
        try {
            String jsonObject = new AdRequestBuilder(activity,ConfigReader.read(activity, "posid"), "json",type, width, height).build();
            String encrypt = Crypto.encrypt(jsonObject, ConfigReader.toKey(ConfigReader.read(activity,"appkey")));
            String appId = ConfigReader.read(activity,"appid");
            // Body form, e.g. appid "A1" gives "appid=A1&data=" followed by the encoded
            // ciphertext; the request is labelled JSON but the body is form-style text.
            String result = "appid=" + appId + "&data=" + Crypto.encode(encrypt);
            String url = "http://api.adserver.example/rview";
            postRequest(url, result);
        }catch (Exception e){
            e.printStackTrace();
            // A failure while reading config or encrypting is reported with the same 404 code used
            // for server and network failures.
            if (callback != null)
                callback.adFailure(404);
        }
    }

    /**
     * 请求广告
     */
    private void postRequest(String  url, String content){
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(content)
                .build()
                .execute(new AdResultCallback(this,activity));
    }

    /**
     * 加载图片
     */
    public   void loadImage(String url,String clickUrl,String reportParam,List<String>  thirdViewUrls){

        // The request is tagged with this object, and connect, read and write timeouts are each
        // 20000 ms, i.e. 20 seconds.
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .connTimeOut(20000)
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .execute(new ImageLoadCallback(this,clickUrl,reportParam,thirdViewUrls));
    }

    public void sendTracking(String url){
        // Each tracking hit is a GET with ConfigReader's headers; its outcome goes to
        // TrackingCallback, not to the ad callback.
        OkHttpUtils.get().url(url).headers(ConfigReader.getHeaders()).build().execute(new TrackingCallback(this));
    }
}
