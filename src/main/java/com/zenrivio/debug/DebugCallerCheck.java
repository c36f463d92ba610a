package com.zenrivio.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Debug commands are taken only by a debuggable build of the app. */
final class DebugCallerCheck {
    private DebugCallerCheck() {
    }

    static boolean isTrustedCaller(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
