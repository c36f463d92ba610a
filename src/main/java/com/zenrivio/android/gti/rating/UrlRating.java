package com.zenrivio.android.gti.rating;

import com.zenrivio.android.gti.GtiRating;

/** The GTI rating of a URL. */
public interface UrlRating extends GtiRating {
    String getOriginalUrl();

    String getRedirectUrl();

    String getGeo();

    int[] getCategories();

    UrlError getUrlError();

    boolean isFromCache();

    boolean isSafeMode();
}
