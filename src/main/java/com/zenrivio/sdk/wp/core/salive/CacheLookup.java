package com.zenrivio.sdk.wp.core.salive;

import android.content.Context;

import com.zenrivio.android.gti.GtiRating;
import com.zenrivio.android.gti.impl.UrlRatingImpl;
import com.zenrivio.android.gti.rating.UrlError;

/**
 * The local lists checked before GTI: a host on the configured G-list (the OEM's known-good hosts)
 * or under one of them rates Low; any other host has no local rating.
 */
final class CacheLookup {
    private CacheLookup() {
    }

    static GtiRating lookup(Context context, PrecheckUtils.CacheLookupEntity entity) {
        SDKConfiguration configuration = PrecheckUtils.mConfiguration.get();
        if (configuration == null || configuration.oemGList == null || entity.host == null) {
            return null;
        }
        for (String good : configuration.oemGList) {
            if (entity.host.equals(good) || entity.host.endsWith("." + good)) {
                UrlRatingImpl rating = new UrlRatingImpl(entity.uri.toString());
                rating.setRedirectedUrl(entity.uri.toString());
                rating.setRep(0);
                rating.setUrlError(new UrlError(0, -100));
                return rating;
            }
        }
        return null;
    }
}
