package com.zenrivio.device.scan;

public final class R {
    private R() {
    } // prevent instantiation
}
