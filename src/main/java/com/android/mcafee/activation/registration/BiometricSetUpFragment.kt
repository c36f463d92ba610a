/*
 * Lets the user turn on biometric unlock. On resume it labels the button by enrollment status,
 * marks the setup screen as visited and publishes an event naming the biometric notification.
 * Tapping the button reruns the enrollment check: it shows the system prompt when a face or
 * fingerprint is enrolled, opens security settings when none is, and shows a toast otherwise. As
 * its own BiometricAuthListener, the fragment records setup as done and biometrics as enabled in
 * AppStateManager only after a successful authentication, then navigates up. The cancel text and
 * the toolbar icon just navigate up.
 */
package com.android.mcafee.activation.registration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.fragment.findNavController
import com.android.mcafee.activation.databinding.FragmentBiometricBinding
import com.android.mcafee.common.event.DeleteNotificationAnyEvent
import com.android.mcafee.framework.R
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.BiometricAuthListener
import com.android.mcafee.util.BiometricUtils
import com.android.mcafee.widget.TextView
import com.android.mcafee.widget.Toolbar
import com.zenrivio.android.debug.McLog
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class BiometricSetUpFragment : BaseFragment(), BiometricAuthListener {

    @Inject
    internal lateinit var mAppStateManager: AppStateManager
    private lateinit var mBinding: FragmentBiometricBinding
    private lateinit var launcher: ActivityResultLauncher<Intent>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // Activity result launchers must be registered before the fragment is started, hence
        // onCreate; an OK result reruns the enrollment check.
        launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    checkBiometricEnrollment()
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentBiometricBinding.inflate(inflater)
        // Must run after inflation because showToolBar reads mBinding.
        showToolBar()
        mBinding.btnBiometric.setOnClickListener {
            checkBiometricEnrollment()
        }
        mBinding.txtCancel.setOnClickListener {
            navigateBack()
        }
        return mBinding.root
    }


    override fun onResume() {
        super.onResume()
        // Only these two statuses change the label; any other status leaves the button with the
        // text set by the layout.
        when (BiometricUtils.isFaceOrFingerPrintEnrolled(requireContext())) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                mBinding.btnBiometric.text =
                    resources.getString(R.string.unlock_with_biometric)
            }

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                mBinding.btnBiometric.text =
                    resources.getString(R.string.go_to_settings)
            }
        }

        // These steps run on every resume, not just the first, so the visited flag is rewritten
        // and the event republished each time the screen comes back.
        mAppStateManager.setBiometricSetupScreenVisited(true)
        val title = resources.getString(R.string.noti_biometric_title)
        val description = resources.getString(R.string.noti_biometric_desc)
        // The localized biometric title and description identify the notification, with the null
        // third argument and the "Biometrics" key passed as they are.
        DeleteNotificationAnyEvent(
            title, description, null, "Biometrics"
        ).publish()
        McLog.d("DeleteNotificationAnyEvent","invoked for biometric")
    }

    private fun checkBiometricEnrollment() {
        when (BiometricUtils.isFaceOrFingerPrintEnrolled(requireContext())) {
            BiometricManager.BIOMETRIC_SUCCESS -> showBiometricPrompt()

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                // Settings is launched directly rather than through launcher, so no result comes
                // back here. When the user returns, onResume relabels the button from the new
                // enrollment status.
                val enrollIntent = Intent(Settings.ACTION_SECURITY_SETTINGS)
                context?.startActivity(enrollIntent)
            }

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> Toast.makeText(
                context,
                resources.getString(R.string.biometric_error_no_hardware),
                Toast.LENGTH_SHORT
            ).show()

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

    private fun navigateBack() {
        findNavController().navigateUp()
    }

    private fun showBiometricPrompt() {
        BiometricUtils.showBiometricPrompt(fragment = this, listener = this, cryptoObject = null)
    }

    fun showToolBar() {
        val toolbar: Toolbar = mBinding.toolbar.root
        toolbar.setNavigationIcon(R.drawable.ic_arrow_black)
        toolbar.navigationContentDescription = getString(R.string.go_back)
        val toolBarTitle: TextView = mBinding.root.findViewById(R.id.toolbarTitle)
        toolBarTitle.text = getString(R.string.biometrics)
        toolbar.setNavigationOnClickListener {
            navigateBack()
        }
    }

    override fun onBiometricAuthenticateSuccess(result: BiometricPrompt.AuthenticationResult) {
        // Both flags are stored before leaving, and only on success. Errors and failed attempts
        // below change no state and leave the user on this screen to retry.
        mAppStateManager.setBiometricSetupDone(true)
        mAppStateManager.setBiometricEnabled(true)
        navigateBack()
    }

    override fun onBiometricAuthenticateError(error: Int, errMsg: String) {
        //do nothing
    }

    override fun onAuthenticationFailed() {
        //do nothing
    }
}
