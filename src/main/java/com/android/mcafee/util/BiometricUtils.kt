/*
 * Checks whether biometrics or device credentials are available, and shows a BiometricPrompt on a
 * fragment, passing each outcome to a BiometricAuthListener on the main executor.
 * showBiometricPrompt picks the title and builds a general prompt info and the prompt. It then
 * authenticates with the general info, or, when a crypto object is given, with a
 * strong-biometric-only info. Both availability checks return the raw BiometricManager status
 * code, not a boolean.
 */
package com.android.mcafee.util

import android.content.Context

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.android.mcafee.framework.R

object BiometricUtils {
    val TAG: String = "BiometricPromptUtils"

    /**
     * Accepts weak or strong biometrics or the device PIN, pattern or password, so a device with
     * no enrolled biometrics can still report success.
     */
    private fun canAuthenticateWithBiometricOrCredential(context : Context): Int =
        BiometricManager.from(context).canAuthenticate(
            BIOMETRIC_WEAK or BIOMETRIC_STRONG or DEVICE_CREDENTIAL)

    /**
     * Leaves out DEVICE_CREDENTIAL, so only enrolled biometrics count.
     */
    private fun canAuthenticateBiometric(context : Context): Int =
        BiometricManager.from(context).canAuthenticate(
            BIOMETRIC_WEAK or BIOMETRIC_STRONG)

    private fun createBiometricPrompt(
        fragment: Fragment,
        listener: BiometricAuthListener
    ): BiometricPrompt {
        // Callbacks run on the main thread, so the listener can update views directly.
        val executor = ContextCompat.getMainExecutor(fragment.requireContext())

        val callback = object : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationError(
                errorCode: Int,
                errString: CharSequence
            ) {
                super.onAuthenticationError(errorCode, errString)
                listener.onBiometricAuthenticateError(errorCode, errString.toString())
            }

            // Fires for a rejected attempt, such as an unrecognised finger, while the prompt stays
            // open; errors end the prompt instead.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                listener.onAuthenticationFailed()
            }

            override fun onAuthenticationSucceeded(
                result: BiometricPrompt.AuthenticationResult
            ) {
                super.onAuthenticationSucceeded(result)
                listener.onBiometricAuthenticateSuccess(result)
            }
        }

        return BiometricPrompt(fragment, executor, callback)
    }

    private fun createPromptInfo(title : String, description: String): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder().apply {
            setTitle(title)
            setDescription(description)
            // Device credential is allowed here, so no negative button text is set, because the
            // library rejects that combination.
            setAllowedAuthenticators(BIOMETRIC_WEAK or DEVICE_CREDENTIAL or BIOMETRIC_STRONG)

        }.build()

    fun isBiometricReady(context : Context) = canAuthenticateWithBiometricOrCredential(context)

    fun isFaceOrFingerPrintEnrolled(context : Context) = canAuthenticateBiometric(context)

    fun showBiometricPrompt(
        disable: Boolean = false,
        description: String="",
        fragment : Fragment,
        listener: BiometricAuthListener,
        cryptoObject: BiometricPrompt.CryptoObject? = null
    ) {
        // disable picks the deactivate title; otherwise the activate title is used.
        var title = if(disable)
           fragment.resources.getString(R.string.auth_deactivate)
        else fragment.resources.getString(R.string.auth_activate)

        val promptInfo = createPromptInfo(title, description)
        val biometricPrompt = createBiometricPrompt(fragment,listener)

        // Without a crypto object, the general info built above is used; with one, that info goes
        // unused.
        cryptoObject?.let {
            // Crypto authentication accepts strong biometrics only, so a negative button is needed.
            val cryptoPromptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setDescription(description)
                .setAllowedAuthenticators(BIOMETRIC_STRONG)
                .setNegativeButtonText(fragment.getString(android.R.string.cancel))
                .build()
            biometricPrompt.authenticate(cryptoPromptInfo, it)
        } ?: biometricPrompt.authenticate(promptInfo)
    }
}
