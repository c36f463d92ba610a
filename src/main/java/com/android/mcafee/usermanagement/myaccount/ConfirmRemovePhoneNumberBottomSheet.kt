package com.android.mcafee.usermanagement.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.mcafee.usermanagement.R
import com.android.mcafee.usermanagement.myaccount.viewmodel.RemovePhoneNumberViewModel
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Confirms removing the account's phone number. On success my account gets
 * "phone_number_deleted"; a failure stays on the sheet with its error code.
 */
class ConfirmRemovePhoneNumberBottomSheet : BaseBottomSheetDialogFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: RemovePhoneNumberViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[RemovePhoneNumberViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.confirm_remove_phone_number_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val phoneNumber = viewModel.mStateManager.phoneNumber
        val description = view.findViewById<TextView>(R.id.tv_remove_phone_desc)
        val progress = view.findViewById<ProgressBar>(R.id.progress_bar)
        val remove = view.findViewById<MaterialButton>(R.id.btn_remove_phone)
        description.text = getString(R.string.acct_remove_phone_desc, phoneNumber)
        view.findViewById<MaterialButton>(R.id.btn_cancel_remove).setOnClickListener { findNavController().popBackStack() }
        remove.setOnClickListener {
            progress.visibility = View.VISIBLE
            remove.isEnabled = false
            viewModel.removePhoneNumberAction(phoneNumber).observe(viewLifecycleOwner) { bundle ->
                progress.visibility = View.GONE
                remove.isEnabled = true
                if (bundle?.getString("status") == "SUCCESS") {
                    val controller = findNavController()
                    controller.previousBackStackEntry?.savedStateHandle?.set("phone_number_deleted", true)
                    controller.popBackStack()
                } else {
                    description.text = getString(R.string.acct_request_failed, bundle?.getString("error_code") ?: "")
                }
            }
        }
    }
}
