package com.android.mcafee.usermanagement.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.mcafee.usermanagement.R
import com.android.mcafee.usermanagement.myaccount.viewmodel.MyAccountViewModel
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.PinView
import com.android.mcafee.widget.TextView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Takes the code sent to the new phone number, verifies it and then saves the number to the
 * account. On success my account gets "phone_number_added" and the sheets close.
 */
class VerifyPhoneNumberOtpBottomSheet : BaseBottomSheetDialogFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: MyAccountViewModel
    private lateinit var error: TextView
    private lateinit var progress: ProgressBar
    private lateinit var verify: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[MyAccountViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.verify_phone_number_otp_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val phoneNumber = viewModel.getPhoneNumber()
        val pinView = view.findViewById<PinView>(R.id.phone_otp_pinview)
        error = view.findViewById(R.id.tv_phone_otp_error)
        progress = view.findViewById(R.id.progress_bar)
        verify = view.findViewById(R.id.btn_phone_otp_verify)
        view.findViewById<TextView>(R.id.tv_verify_phone_desc).text = getString(R.string.acct_verify_phone_desc, phoneNumber)
        pinView.setPinViewEventListener { pin, _ -> verify.isEnabled = pin.value.length == PinView.PIN_LENGTH }
        verify.setOnClickListener {
            showProgress(true)
            viewModel.verifyOtpPhoneNumber(phoneNumber, pinView.value).observe(viewLifecycleOwner) { bundle ->
                if (bundle?.getString("status") == "SUCCESS") {
                    addPhoneNumber(phoneNumber)
                } else {
                    showProgress(false)
                    pinView.clearValue()
                    showError(getString(R.string.acct_otp_wrong))
                }
            }
        }
        view.findViewById<TextView>(R.id.tv_phone_resend_code).setOnClickListener {
            pinView.clearValue()
            viewModel.resendOtpPhoneNum(phoneNumber).observe(viewLifecycleOwner) { bundle ->
                if (bundle?.getString("status") != "SUCCESS") {
                    showError(getString(R.string.acct_request_failed, bundle?.getString("error_code") ?: ""))
                }
            }
        }
    }

    private fun addPhoneNumber(phoneNumber: String) {
        viewModel.addPhoneNumberAction(phoneNumber).observe(viewLifecycleOwner) { bundle ->
            showProgress(false)
            if (bundle?.getString("status") == "SUCCESS") {
                val controller = findNavController()
                controller.getBackStackEntry(R.id.myAccountFragment).savedStateHandle["phone_number_added"] = true
                controller.popBackStack(R.id.myAccountFragment, false)
            } else {
                showError(getString(R.string.acct_request_failed, bundle?.getString("error_code") ?: ""))
            }
        }
    }

    private fun showProgress(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
        verify.isEnabled = !show
        if (show) error.visibility = View.GONE
    }

    private fun showError(message: String) {
        error.text = message
        error.visibility = View.VISIBLE
    }
}
