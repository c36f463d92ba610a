package com.android.mcafee.usermanagement.myaccount

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.usermanagement.R
import com.android.mcafee.usermanagement.myaccount.viewmodel.MyAccountViewModel
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.zenrivio.android.debug.McLog
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Asks for the phone number to add to the account and sends it a code. On success the verify sheet
 * opens; a failed send goes back to my account as "phone_otp_bundle" (otp_sent_error, error_code,
 * error_msg, phone_number).
 */
class AddPhoneNumberBottomSheet : BaseBottomSheetDialogFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: MyAccountViewModel
    private var trigger = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[MyAccountViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.add_phone_number_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trigger = arguments?.getString("trigger") ?: ""
        val phoneInput = view.findViewById<EditText>(R.id.et_phone_number)
        val error = view.findViewById<TextView>(R.id.tv_phone_error)
        val progress = view.findViewById<ProgressBar>(R.id.progress_bar)
        val send = view.findViewById<MaterialButton>(R.id.btn_send_code)
        phoneInput.setText(arguments?.getString("phone_number") ?: "")
        send.setOnClickListener {
            val phoneNumber = phoneInput.text.toString().trim()
            if (!PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
                error.text = getString(R.string.acct_phone_number_invalid)
                error.visibility = View.VISIBLE
                return@setOnClickListener
            }
            error.visibility = View.GONE
            progress.visibility = View.VISIBLE
            send.isEnabled = false
            viewModel.setPhoneNumber(phoneNumber)
            viewModel.sendOtpPhoneNum(phoneNumber).observe(viewLifecycleOwner) { bundle ->
                progress.visibility = View.GONE
                send.isEnabled = true
                if (bundle?.getString("status") == "SUCCESS") {
                    NavigationHelper.navigate(
                        findNavController(), R.id.verifyPhoneNumberOtpBottomSheet,
                        R.id.verifyPhoneNumberOtpBottomSheet, Bundle().apply { putString("trigger", trigger) }
                    )
                } else {
                    McLog.d(TAG, "send OTP failed: " + bundle?.getString("error_code"))
                    val controller = findNavController()
                    controller.previousBackStackEntry?.savedStateHandle?.set("phone_otp_bundle", Bundle().apply {
                        putBoolean("otp_sent_error", true)
                        putString("error_code", bundle?.getString("error_code") ?: "")
                        putString("error_msg", bundle?.getString("error_msg") ?: "")
                        putString("phone_number", phoneNumber)
                    })
                    controller.popBackStack()
                }
            }
        }
    }

    companion object {
        val TAG: String = AddPhoneNumberBottomSheet::class.java.toString()
    }
}
