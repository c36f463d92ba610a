package com.android.mcafee.alarm_scheduling;

public final class R {
    private R() {
    }
}
