package com.zenrivio.android.analytics;

public final class R {
    private R() {}
}
