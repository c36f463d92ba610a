package com.zenrivio.ga;

public final class R {
    private R() {
    }
}
