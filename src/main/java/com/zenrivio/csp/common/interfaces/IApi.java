package com.zenrivio.csp.common.interfaces;

import android.content.Context;

/** A module of the CSP SDK: named, versioned, started once with the app's context. */
public interface IApi {
    String getApiName();

    String getVersion();

    boolean init(Context context);

    boolean release(Context context);
}
