package com.zenrivio.root.detector;

public final class R {
    private R() {}
}
