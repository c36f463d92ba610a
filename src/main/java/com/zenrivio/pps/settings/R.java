package com.zenrivio.pps.settings;

public final class R {
    private R() {}
}
