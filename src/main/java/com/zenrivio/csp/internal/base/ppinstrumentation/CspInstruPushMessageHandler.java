package com.zenrivio.csp.internal.base.ppinstrumentation;

import android.content.Context;

import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.utils.SharedPrefUtils;
import com.zenrivio.csp.internal.base.utils.StringUtils;

/**
 * A CSP-KARMA (instrumentation) push command: when the app's policy enables instrumentation, the
 * command string becomes the app's instrumentation setting (KEY_PREFIX + app id).
 */
public class CspInstruPushMessageHandler {
    public static final String KEY_PREFIX = "instrumentation_";
    private final Context context;
    private final String commandString;
    private final String commandUniqueId;
    private final String appId;
    private final boolean karmaEnabled;

    public CspInstruPushMessageHandler(Context context, String commandString, String commandUniqueId, String appId,
                                       boolean karmaEnabled) {
        this.context = context;
        this.commandString = commandString;
        this.commandUniqueId = commandUniqueId;
        this.appId = appId;
        this.karmaEnabled = karmaEnabled;
    }

    /** True when the command was applied. */
    public boolean handleMessage() {
        if (!karmaEnabled || !StringUtils.isValidString(commandString)) {
            Tracer.d("CspInstruPushMessageHandler", "Instrumentation command " + commandUniqueId + " not applied");
            return false;
        }
        SharedPrefUtils.setString(context, KEY_PREFIX + appId, commandString);
        return true;
    }
}
