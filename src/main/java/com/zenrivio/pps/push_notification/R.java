package com.zenrivio.pps.push_notification;

public final class R {
    private R() {}
}
