/*
 * Two mutable static strings: the REST base URL and the block page URL.
 */
package com.zenrivio.sdk.wp.core.rest;

public class APIs {
    public static String BASE_URL = "https://rest.filtering.example/";
    public static String BLOCK_PAGE_URL = "https://blocked.filtering.example";
}
