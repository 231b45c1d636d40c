/*
 * Parses the ad server's JSON reply into a return code and a list of ads. Each ad holds an image
 * URL, a click URL, a view id and third-party view URLs. All parsing happens once, in the
 * constructors, and getters only read the result.
 */
package ssp.api.ad.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad server's answer to /rview: ret 0 with the ads in list, or another ret with none.
 */
public class AdAcquireResult {

    private final int ret;
    private final List<Ad> list = new ArrayList<Ad>();

    public AdAcquireResult(JSONObject json) throws JSONException {
        // A missing ret throws JSONException, which fails the whole parse.
        ret = json.getInt("ret");
        JSONArray ads = json.optJSONArray("list");
        // A missing list leaves the list empty rather than null. For example, {"ret":1} gives ret
        // 1 and no ads.
        for (int i = 0; ads != null && i < ads.length(); i++) {
            list.add(new Ad(ads.getJSONObject(i)));
        }
    }

    public int getRet() {
        return ret;
    }

    public List<Ad> getList() {
        return list;
    }

    public static class Ad {
        private final String img;
        private final String clickurl;
        private final String viewid;
        private final List<String> thirdview = new ArrayList<String>();

        Ad(JSONObject json) throws JSONException {
            // img is required and throws if absent. The other fields fall back to empty strings
            // through optString, and a missing thirdview gives an empty list.
            img = json.getString("img");
            clickurl = json.optString("clickurl");
            viewid = json.optString("viewid");
            JSONArray urls = json.optJSONArray("thirdview");
            for (int i = 0; urls != null && i < urls.length(); i++) {
                thirdview.add(urls.getString(i));
            }
        }

        public String getImg() {
            return img;
        }

        public String getClickurl() {
            return clickurl;
        }

        public String getViewid() {
            return viewid;
        }

        public List<String> getThirdview() {
            return thirdview;
        }
    }
}
