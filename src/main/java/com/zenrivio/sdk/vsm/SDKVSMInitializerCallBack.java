package com.zenrivio.sdk.vsm;

import com.zenrivio.sdk.framework.core.SdkInitializerCallback;

/** Told when the VSM SDK has initialized, or why it could not. */
public interface SDKVSMInitializerCallBack extends SdkInitializerCallback {
}
