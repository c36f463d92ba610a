package com.zenrivio.sdk.wp.core.salive.utils;

/** Says how a URL the user chose to visit is whitelisted: 1 by its host, 0 as the whole URL, else not at all. */
public interface WhiteListingStrategy {
    int getTechnology(String url);
}
