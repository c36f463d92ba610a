/*
 * Declares the contract for sending, resending and verifying one-time passcodes, plus a status
 * enum for auth token fetches.
 */
package com.zenrivio.oauth

interface TokenManager {
    fun sendOTP(key: String, value: String, scope: String, flow: String)

    fun reSendOTP(key: String, value: String, scope: String, flow: String, transactionKey : String)

    fun verifyOTP(key: String, value: String, scope: String, flow: String, transactionKey: String, otpCode: String)


    enum class AuthTokenFetchStatus {
        IDLE,
        PROGRESS,
        DONE,
        ERROR
    }
}
