package com.zenrivio.android.gti.parser;

import android.content.Context;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.GtiContentType;
import com.zenrivio.android.gti.GtiQueryObj;
import com.zenrivio.android.gti.content.RawQueryObj;
import com.zenrivio.android.gti.content.UrlObj;
import com.zenrivio.android.gti.content.UrlRawQueryObj;
import com.zenrivio.android.gti.settings.GtiConfigUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Parses URL query objects. A UrlObj that needs redirecting is followed through up to
 * MAX_REDIRECTS HTTP redirects, and the final URL is what gets rated.
 */
public class UrlParser implements Parser {
    private static final String TAG = "UrlParser";
    private static final int MAX_REDIRECTS = 5;
    private final Context context;

    public UrlParser(Context context) {
        this.context = context;
    }

    @Override
    public RawQueryObj parse(GtiQueryObj obj) {
        if (obj instanceof RawQueryObj) {
            return (RawQueryObj) obj;
        }
        if (obj == null || obj.getType() != GtiContentType.URL) {
            return null;
        }
        String url = obj.getID();
        UrlRawQueryObj raw;
        if (obj instanceof UrlObj) {
            UrlObj urlObj = (UrlObj) obj;
            raw = new UrlRawQueryObj(url, urlObj.isNeedRedirect() ? resolveRedirects(url) : url);
            raw.setRefUrl(urlObj.getRefUrl());
            raw.setUserAgent(urlObj.getUserAgent());
        } else {
            raw = new UrlRawQueryObj(url);
        }
        return raw;
    }

    /** One "q" entry of a GTI request: the URL to rate, and the referrer and user agent if known. */
    @Override
    public JSONObject getQueryContent(RawQueryObj obj) {
        if (obj == null || obj.getType() != GtiContentType.URL) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("url", obj.getFinalContents().get(0));
            if (obj instanceof UrlRawQueryObj) {
                UrlRawQueryObj raw = (UrlRawQueryObj) obj;
                if (raw.getRefUrl() != null) {
                    json.put("ref", raw.getRefUrl());
                }
                if (raw.getUserAgent() != null) {
                    json.put("ua", raw.getUserAgent());
                }
            }
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Follows Location headers; on any failure the last URL reached is kept. */
    private String resolveRedirects(String url) {
        String current = url;
        GtiConfigUtil config = GtiConfigUtil.getInstance(context);
        for (int i = 0; i < MAX_REDIRECTS; i++) {
            HttpURLConnection conn = null;
            try {
                String target = current.contains("://") ? current : "http://" + current;
                conn = (HttpURLConnection) new URL(target).openConnection();
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod("HEAD");
                conn.setConnectTimeout(config.getConnectionTimeOut());
                conn.setReadTimeout(config.getSocketTimeOut());
                int code = conn.getResponseCode();
                String location = conn.getHeaderField("Location");
                if (code < 300 || code >= 400 || location == null) {
                    break;
                }
                current = new URL(new URL(target), location).toString();
            } catch (Exception e) {
                Tracer.d(TAG, "resolveRedirects(" + current + ")", e);
                break;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return current;
    }
}
