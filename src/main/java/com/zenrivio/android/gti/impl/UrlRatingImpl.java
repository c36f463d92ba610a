/*
 * Holds one URL's rating as filled from a GTI server response. RawQueryImpl.queryFromServer
 * creates it with the queried ID and seeds it with error type 1, code -101 and the redirected URL.
 * parse then replaces that error and sets reputation, flags, geo, categories and a timestamp from
 * one entry of the response's "a" array. On a non-200 reply the error is instead overwritten with
 * type 2 and the HTTP code. getRisk turns the stored reputation into a risk band.
 */
package com.zenrivio.android.gti.impl;

import com.zenrivio.android.gti.GtiContentType;
import com.zenrivio.android.gti.GtiRating;
import com.zenrivio.android.gti.internal.utils.ParsableRating;
import com.zenrivio.android.gti.internal.utils.RequestTool;
import com.zenrivio.android.gti.rating.UrlError;
import com.zenrivio.android.gti.rating.UrlRating;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The urls rating information which is queried from GTI server
 */
public class UrlRatingImpl implements ParsableRating, UrlRating {

    public static final int DEFAULT_RSP_ERR = 0;

    private String originalUrl = null;
    private String redirectedUrl = null;
    private String rawText = null;
    private int[] categories = null;
    /**
     * Integer.MAX_VALUE is outside every band in getRisk, so a rating whose response carried no
     * rep reports Risk.Unspecified.
     */
    private int rep = Integer.MAX_VALUE;    //default rep value sets to 0x7fffffff
    private int ufg = 0;
    private String geo = null;
    private int err = DEFAULT_RSP_ERR;
    private boolean ipAddress = false;
    private boolean fromCache = false;
    private boolean safeMode = false;
    private long timeStamp = 0;
    private UrlError urlError = null;

    public UrlRatingImpl(String url) {
        originalUrl = url;
    }

    /**
     * Returns null instead of throwing when the key is absent or not a number, so parse can keep a
     * field's default.
     */
    private Integer readInteger(JSONObject json, String key) {
        Integer intValue = null;
        try {
            intValue = json.getInt(key);
        } catch (JSONException exp) {
        }
        return intValue;
    }

    public int getErr() {
        return err;
    }

    @Override
    public String getGeo() {
        return geo;
    }

    @Override
    public String getOriginalUrl() {
        return originalUrl;
    }

    @Override
    public String getRedirectUrl() {
        return redirectedUrl;
    }

    public int getRep() {
        return rep;
    }

    @Override
    public GtiRating.Risk getRisk() {
        // Bands are inclusive. For example, rep 10 gives Low and rep 35 gives Medium. Both 15..29
        // and anything outside -127..127, including the default, give Unspecified.
        if (rep <= 14 && rep >= -127) {
            return GtiRating.Risk.Low;
        } else if (rep <= 29 && rep >= 15) {
            return GtiRating.Risk.Unspecified;
        } else if (rep <= 49 && rep >= 30) {
            return GtiRating.Risk.Medium;
        } else if (rep <= 127 && rep >= 50) {
            return GtiRating.Risk.High;
        } else {
            return GtiRating.Risk.Unspecified;
        }
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public GtiContentType getType() {
        return GtiContentType.URL;
    }

    public int getUfg() {
        return ufg;
    }

    @Override
    public UrlError getUrlError() {
        return urlError;
    }

    @Override
    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public int[] getCategories() {
        return categories;
    }

    public boolean isIpAddress() {
        return ipAddress;
    }

    @Override
    public boolean isSafeMode() {
        return safeMode;
    }

    @Override
    public void parse(JSONObject content) throws JSONException {
        // Only keys present in the entry overwrite rep and ufg; an absent key leaves the earlier
        // value.
        Integer reputation = readInteger(content, "rep");
        if (reputation != null) {
            setRep(reputation);
        }

        Integer aflag = readInteger(content, "aflag");
        // The FLAG_SAFE_MODE bit can only turn safe mode on here. A cleared bit leaves an earlier
        // true in place, and parseResponse may also set it from the response-level rflag.
        if (aflag != null && (aflag & RequestTool.FLAG_SAFE_MODE) == RequestTool.FLAG_SAFE_MODE) {
            setSafeMode(true);
        }

        // -100 means the server reported no error
        int errCode = -100;
        Integer error = readInteger(content, "err");
        if (error != null) {
            errCode = error;
        }

        // Any err other than -100 becomes error type 3 with that code, e.g. err 7 gives
        // UrlError(3, 7, errmsg). A missing err gives type 0 with code -100.
        int errType = 0;
        if (errCode != -100) {
            errType = 3;
        }
        String errMsg = content.optString("errmsg");
        setUrlError(new UrlError(errType, errCode, errMsg));

        Integer ufg = readInteger(content, "ufg");
        if (ufg != null) {
            setUfg(ufg);
        }

        // optString stores an empty string, not null, when geo is missing.
        setGeo(content.optString("geo"));

        JSONArray cats = content.optJSONArray("cat");
        if (cats != null) {
            // categories stays null when "cat" is absent. A non-integer element makes getInt
            // throw, which aborts parse after rep, error and ufg are already set.
            int[] iCats = new int[cats.length()];
            for (int i = 0; i < cats.length(); i++) {
                iCats[i] = cats.getInt(i);
            }
            setCategories(iCats);
        }

        setTimeStamp(System.currentTimeMillis());
    }

    /**
     * Set if the UrlRatingImpl is from cache
     */
    public void setIsFromCache(boolean value) {
        fromCache = value;
    }

    /**
     * Set the geo of this rating.
     */
    public void setGeo(String value) {
        geo = value;
    }

    /**
     * Set the category of this url's rating
     */
    public void setCategories(int[] categories) {
        this.categories = categories;
    }

    public void setErr(int value) {
        err = value;
    }

    public void setTimeStamp(long value) {
        timeStamp = value;
    }

    public void setUfg(int value) {
        ufg = value;
    }

    public void setUrlError(UrlError error) {
        this.urlError = error;
    }

    /**
     * Set the URL is an IP address or not.
     */
    public void setIpAddress(boolean value) {
        ipAddress = value;
    }

    /**
     * Set the redirected URL of this rating.
     */
    public void setRedirectedUrl(String value) {
        redirectedUrl = value;
    }

    /**
     * Set the reputation score of this rating.
     */
    public void setRep(int value) {
        rep = value;
    }

    /**
     * Set the rating by safe mode or not
     */
    @Override
    public void setSafeMode(boolean value) {
        safeMode = value;
    }
}
