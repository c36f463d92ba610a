package com.android.mcafee.activation.providers

interface ConfigProvider {
    /** Einstein base url, ending in "/". */
    val einsteinUrl: String?
}
