/*
 * Looks up a rating for a URL. lookup lower-cases the URL and parses it into a CacheLookupEntity
 * holding the URI, host, path and dot-separated host parts, then hands that entity with the
 * context to CacheLookup. A URL that fails to parse yields null rather than an exception.
 * Initialize creates the singleton only once a configuration is held in mConfiguration.
 */
package com.zenrivio.sdk.wp.core.salive;

import android.content.Context;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.GtiRating;
import com.zenrivio.sdk.wp.core.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.atomic.AtomicReference;

public class PrecheckUtils {
    protected static AtomicReference<SDKConfiguration> mConfiguration = new AtomicReference<>();
    private static PrecheckUtils instance = null;

    protected PrecheckUtils() {
    }

    protected static synchronized void Initialize() {
        if (mConfiguration.get() != null && instance == null) {
            instance = new PrecheckUtils();
        }
    }

    protected static synchronized void tearDown() {

        if (instance != null) {
            instance = null;
            return;
        }
    }

    public static GtiRating lookup(final Context context,final String url) throws URISyntaxException, SDKException {
        Initialize();
        CacheLookupEntity entity = null;
        try {
            // Any exception while parsing, such as a malformed URI, is caught below, logged when
            // the Cache tag allows level 6, and turned into a null result.
            entity = new CacheLookupEntity(url.toLowerCase());
        } catch (Exception ex) {
            if (Tracer.isLoggable("Cache", 6)) {
                Log.e("Error while attempting cache lookup for url:" + url, ex);
            }
            return null;
        }
        return CacheLookup.lookup(context,entity);
    }

    protected static class CacheLookupEntity {
        protected URI uri;
        protected final String host;
        protected final String path;
        protected final String[] chunks;

        private CacheLookupEntity(String url) throws Exception {
            uri = new URI(url);
            if (uri.getScheme() != null) {
                host = uri.getHost();
                path = uri.getPath();
                chunks = host.split("\\.", 0);
            } else {
                // Without a scheme the whole value is parsed as a path and used as the host.
                String uriPath = uri.getPath();
                host = uriPath;
                path = uriPath;
                chunks = uriPath.split("\\.", 0);
            }
        }
    }
}
