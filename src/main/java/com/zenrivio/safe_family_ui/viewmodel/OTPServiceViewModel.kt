/*
 * Wraps Auth0 one-time-password sending and verification for the parent account, always using
 * appStateManager.parentEmailId as the address. Each call returns a fresh LiveData that later
 * receives one OTPServiceStatus name as a string. Results are posted with postValue, so the Auth0
 * callbacks may come from any thread.
 */
package com.zenrivio.safe_family_ui.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.mcafee.storage.AppStateManager
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.zenrivio.oauth.auth0.AuthOManager
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService

import javax.inject.Inject

class OTPServiceViewModel @Inject constructor(application: Application, private val appStateManager: AppStateManager,
                                              private val authOManager: AuthOManager,
                                              private val safeFamilyService: SafeFamilyService): AndroidViewModel(application) {

    private val otpStatusLiveData = MutableLiveData<String>()

    /**
     * Posts "SUCCESS" or "FAILED". Because each call has its own LiveData, an observer sees only
     * the outcome of its own request.
     */
    fun sendOTPAuth0(): LiveData<String> {
        val sendOTPLiveData = MutableLiveData<String>()
        authOManager!!.sendOTP(appStateManager!!.parentEmailId, object :
            Callback<Void?, AuthenticationException> {
            override fun onSuccess(payload: Void?) {
                sendOTPLiveData.postValue(OTPServiceStatus.SUCCESS.toString())
            }

            override fun onFailure(error: AuthenticationException) {
                sendOTPLiveData.postValue(OTPServiceStatus.FAILED.toString())
            }
        })
        return sendOTPLiveData
    }

    fun verifyOTPAuth0(otpString: String): LiveData<String> {
        val verifyOTPLiveData = MutableLiveData<String>()
        authOManager!!.verifyOTP(appStateManager!!.parentEmailId, otpString, object :
            Callback<Credentials, AuthenticationException> {
            override fun onSuccess(credentials: Credentials) {
                verifyOTPLiveData.postValue(OTPServiceStatus.SUCCESS.toString())
            }

            // Maps the error status code to a status. 429 gives FAILED_ACCOUNT_LOCKED. 403 gives
            // FAILED_MULTIPLE_ATTEMPTS only when the description matches the exact text below, and
            // FAILED_WRONG_OTP otherwise. Any other code stays FAILED; for example, a 500 posts
            // "FAILED".
            override fun onFailure(error: AuthenticationException) {
                var status: String = OTPServiceStatus.FAILED.toString()
                when(error.statusCode) {
                    429 -> status = OTPServiceStatus.FAILED_ACCOUNT_LOCKED.toString()
                    403 -> {
                        // The comparison is an exact string match, so any change in the returned
                        // wording turns this case into FAILED_WRONG_OTP.
                        status = if(error.getDescription() == "You've reached the maximum number of attempts. Please try to login again.")
                            OTPServiceStatus.FAILED_MULTIPLE_ATTEMPTS.toString()
                        else
                            OTPServiceStatus.FAILED_WRONG_OTP.toString()

                    }

                }
                verifyOTPLiveData.postValue(status)
            }
        })
        return verifyOTPLiveData
    }

    /**
     * Observers receive these as toString names, so renaming a constant changes the strings that
     * are posted.
     */
    enum class OTPServiceStatus {
        SUCCESS, FAILED, FAILED_WRONG_OTP, FAILED_MULTIPLE_ATTEMPTS, FAILED_ACCOUNT_LOCKED
    }
}
