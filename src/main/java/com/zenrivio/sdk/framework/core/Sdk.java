package com.zenrivio.sdk.framework.core;

import android.content.Context;

import com.zenrivio.android.framework.Framework;

/** Entry to the SDK services: looks a service up by name in the app's Framework. */
public final class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    private Sdk() {
    }

    public static Sdk getInstance() {
        return INSTANCE;
    }

    /** The service registered under name once the framework is initialized, or null. */
    public Object getService(Context context, String name) {
        return Framework.getInstance(context).getService(name);
    }
}
