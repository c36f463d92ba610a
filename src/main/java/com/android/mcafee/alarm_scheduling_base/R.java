package com.android.mcafee.alarm_scheduling_base;

public final class R {
    private R() {
    }
}
