// Stand-in for Samsung In-App Purchase (not served by any registry): only what this app calls.
// Value objects are read from the store's JSON, as the SDK does; getters give null for absent keys.
package com.samsung.android.sdk.iap.lib.vo;

import org.json.JSONObject;

public class BaseVo {
    private final String mJsonString;
    private final JSONObject mJson;

    public BaseVo(String jsonString) {
        mJsonString = jsonString == null ? "" : jsonString;
        JSONObject json;
        try {
            json = new JSONObject(mJsonString);
        } catch (Exception e) {
            json = new JSONObject();
        }
        mJson = json;
    }

    protected String str(String key) { return mJson.has(key) ? mJson.optString(key) : null; }

    public String getItemId() { return str("mItemId"); }

    public String getJsonString() { return mJsonString; }
}
