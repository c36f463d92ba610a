package com.android.mcafee.usermanagement.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.mcafee.usermanagement.R
import com.android.mcafee.usermanagement.myaccount.deleteaccount.DeleteAccountRequest
import com.android.mcafee.usermanagement.myaccount.deleteaccount.DeleteChildAccountRequest
import com.android.mcafee.usermanagement.myaccount.viewmodel.MyAccountViewModel
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The names that go with the deletion request of each account chosen for deletion (the admin or
 * member, and children). Admin app: the requests are stored for the confirmation dialog. Child app
 * ("childFlow"): the child's own request is handed to the dialog as "delete_account_request_object".
 */
class DeleteAccountUserDetailsFragment : Fragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: MyAccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[MyAccountViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_delete_account_user_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val childFlow = arguments?.getBoolean("childFlow") ?: false
        val admin = if (childFlow) null else viewModel.getDeleteAdminUserJSON()
        // The child app may come here straight from its OTP check with no list stored: then the
        // signed-in child is the account to delete.
        val childEmails = viewModel.getDeleteChildUserJSONList().orEmpty().map { it.emails.first().emailAddress }
            .ifEmpty { if (childFlow) listOf(viewModel.getUserEmail()) else emptyList() }
        val container = view.findViewById<LinearLayout>(R.id.ll_delete_user_details)
        // One name field per account, in the order admin, children.
        val emails = listOfNotNull(admin?.emails?.firstOrNull()?.emailAddress) + childEmails
        val nameFields = emails.mapIndexed { index, email ->
            container.addView(TextView(requireContext()).apply { text = email })
            EditText(requireContext()).apply {
                hint = getString(R.string.acct_full_name_hint)
                if (index == 0 && admin != null) setText(viewModel.getDisplayName())
                if (childFlow) setText(viewModel.getChildName())
                container.addView(this)
            }
        }
        view.findViewById<MaterialButton>(R.id.btn_delete_details_next).setOnClickListener {
            val names = nameFields.map { it.text.toString().trim() }
            if (names.any { it.isEmpty() }) {
                nameFields.filter { it.text.isBlank() }.forEach { it.error = getString(R.string.acct_full_name_hint) }
                return@setOnClickListener
            }
            val childRequests = childEmails.mapIndexed { i, email ->
                DeleteChildAccountRequest(names[i + (if (admin != null) 1 else 0)], email)
            }
            if (childFlow) {
                findNavController().navigate(R.id.deleteAccountConfirmationDialogFragment, Bundle().apply {
                    putSerializable("delete_account_request_object", childRequests.first())
                })
                return@setOnClickListener
            }
            admin?.let { viewModel.saveDeleteAdminUserFormJSON(DeleteAccountRequest(names[0], it.emails.first().emailAddress)) }
            viewModel.saveDeleteChildUserFormJSONList(childRequests.ifEmpty { null })
            findNavController().navigate(R.id.deleteAccountConfirmationDialogFragment)
        }
    }
}
