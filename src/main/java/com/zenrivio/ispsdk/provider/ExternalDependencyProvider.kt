package com.zenrivio.ispsdk.provider

/** What the SDK and the payment submission need to know about the app, the device and the user. */
interface ExternalDependencyProvider {
    val affId: String
    val deviceId: String
    val cspAppId: String
    val productCspAppKey: String
    val productCspSharedKey: String
    val locale: String
    val countryLocalCode: String
    val culture: String
    val platform: String
    val userRefId: String
    val subRefId: String
}
