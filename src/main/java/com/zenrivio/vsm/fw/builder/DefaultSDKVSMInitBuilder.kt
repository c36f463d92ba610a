package com.zenrivio.vsm.fw.builder

import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.SDKVSMInitializerCallBack
import com.zenrivio.sdk.vsm.VSMManager

/** Told how the VSM SDK's initialization went; logs it with the manager's state. */
class DefaultSDKVSMInitBuilder : SDKVSMInitializerCallBack {
    private var vsmManager: VSMManager? = null

    fun setVSMManager(manager: VSMManager) {
        vsmManager = manager
    }

    override fun onInitializationSuccess() {
        McLog.d(TAG, "VSM SDK initialized, enabled: ${vsmManager?.isEnabled}")
    }

    override fun onInitializationFailed(error: String?) {
        McLog.e(TAG, "VSM SDK initialization failed: $error")
    }

    companion object {
        private const val TAG = "DefaultSDKVSMInitBuilder"
    }
}
