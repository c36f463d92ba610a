package com.zenrivio.csp.data

/** What the CSP libraries read from and write to the app: its CSP credentials and plain settings. */
interface ExternalDataProvider {
    fun getCSPAppId(): String
    fun getCSPAppKey(): String
    fun getCSPSharedKey(): String
    fun setString(key: String, value: String)
    fun setCSPCleintId(clientId: String)
}
