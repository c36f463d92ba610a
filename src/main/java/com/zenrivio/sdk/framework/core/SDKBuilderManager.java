package com.zenrivio.sdk.framework.core;

import com.zenrivio.android.framework.Delegable;

/** The Framework service "mfe.sdkbuilder" that runs the registered {@link SDKBuilder}s. */
public interface SDKBuilderManager extends Delegable {
}
