/*
 * Gates entry to the dashboard behind a biometric check. Each time the screen resumes, or when its
 * button is tapped, it asks BiometricUtils for the device's biometric status and then shows the
 * system prompt, shows a toast, or goes straight to the dashboard. The fragment is its own
 * BiometricAuthListener, so a successful authentication publishes the same LaunchDashboardEvent
 * used when nothing is enrolled. Errors and failed attempts are only logged and leave the user
 * here. Back presses are swallowed, so the screen is left only through that event.
 */
package com.android.mcafee.activation.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.internal.StabilityInferred
import com.android.mcafee.activation.databinding.FragmentBiometricLoginBinding
import com.android.mcafee.common.event.LaunchDashboardEvent
import com.android.mcafee.framework.R
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.BiometricAuthListener
import com.android.mcafee.util.BiometricUtils
import com.zenrivio.android.debug.McLog
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class BiometricLoginFragment : BaseFragment(), BiometricAuthListener {
    private val tag = "BiometricLoginFragment"

    @Inject
    internal lateinit var mAppStateManager: AppStateManager
    private lateinit var mBinding: FragmentBiometricLoginBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // An enabled callback with an empty body consumes every back press while this fragment is
        // alive, so the user cannot back out of the check.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // do nothing
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentBiometricLoginBinding.inflate(inflater)


        mBinding.btnBiometric.setOnClickListener {
            checkBiometricAvailability()
        }

        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Running the check here, not only on click, makes the prompt appear by itself on first
        // display and again whenever the user returns to the screen.
        checkBiometricAvailability()
    }

    private fun checkBiometricAvailability() {
        when (BiometricUtils.isBiometricReady(requireContext())) {
            BiometricManager.BIOMETRIC_SUCCESS -> showBiometricPrompt()
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> Toast.makeText(
                context,
                resources.getString(R.string.biometric_error_no_hardware),
                Toast.LENGTH_SHORT
            ).show()

            // With no face or fingerprint enrolled there is nothing to verify, so the user is let
            // through to the dashboard.
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                launchDashboard()
            }

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                Toast.makeText(
                    context,
                    resources.getString(R.string.biometric_error_no_hardware),
                    Toast.LENGTH_SHORT
                ).show()
            }

            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
                Toast.makeText(
                    context,
                    resources.getString(R.string.biometric_error_unsupported),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

            else -> {
                //nothing
            }
        }
    }

    private fun showBiometricPrompt() {
        BiometricUtils.showBiometricPrompt(fragment = this, listener = this, cryptoObject = null)
    }

    private fun launchDashboard() {
        val event = LaunchDashboardEvent()
        // The "custom_destination" entry set to "DEFAULT" travels in the event's data map to
        // whatever handles the launch.
        event.data["custom_destination"] = "DEFAULT"
        event.publish()
    }

    override fun onBiometricAuthenticateSuccess(result: BiometricPrompt.AuthenticationResult) {
        launchDashboard()
    }

    override fun onBiometricAuthenticateError(error: Int, errMsg: String) {
        McLog.d(tag, "onBiometricAuthenticateError")
    }

    override fun onAuthenticationFailed() {
        McLog.d(tag, "onAuthenticationFailed")
    }

}
