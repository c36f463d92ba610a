package com.android.mcafee.storage;

/**
 * Helper class for retrieving referenced resources.
 */
public final class R {
    private R(){

    }
}
