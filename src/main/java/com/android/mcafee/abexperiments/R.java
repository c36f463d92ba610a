package com.android.mcafee.abexperiments;

public final class R {
    private R() {
    }
}
