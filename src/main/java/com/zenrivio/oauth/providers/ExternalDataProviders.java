package com.zenrivio.oauth.providers;

/** What the OAuth module needs to know of the app: its ids and the user's locale. */
public interface ExternalDataProviders {
    String getAppId();
    String getAffId();
    String getLocale();
}
