package com.zenrivio.scheduler;

public final class R {
    private R() {
    }
}
