/*
 * Receives the outcomes that BiometricUtils forwards: prompt errors, failed attempts and
 * successful results.
 */
package com.android.mcafee.util

import androidx.biometric.BiometricPrompt

interface BiometricAuthListener {
    fun onBiometricAuthenticateError(error: Int, errMsg: String)
    fun onAuthenticationFailed()
    fun onBiometricAuthenticateSuccess(result: BiometricPrompt.AuthenticationResult)
}
