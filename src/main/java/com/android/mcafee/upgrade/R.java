package com.android.mcafee.upgrade;

public final class R {
    private R() {
    }
}
