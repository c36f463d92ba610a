package com.zenrivio.sdk.framework.core;

/** An SDK's set-up step, run by the {@link SDKBuilderManager} when it initializes. */
public interface SDKBuilder {
    void init();
}
