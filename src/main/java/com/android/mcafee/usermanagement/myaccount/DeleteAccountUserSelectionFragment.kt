package com.android.mcafee.usermanagement.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.usermanagement.R
import com.android.mcafee.usermanagement.myaccount.adapter.DeleteAccountUserSelectionAdapter
import com.android.mcafee.usermanagement.myaccount.viewmodel.DeleteAccountUserSelectionViewModel
import com.android.mcafee.usermanagement.myaccount.viewmodel.MyAccountViewModel
import com.android.mcafee.widget.MaterialButton
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Admin with several users: picks whom to delete (the admin, which takes every child along, or
 * single children). The picks are stored and the details screen follows.
 */
class DeleteAccountUserSelectionFragment : Fragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var selectionViewModel: DeleteAccountUserSelectionViewModel
    private lateinit var myAccountViewModel: MyAccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        selectionViewModel = ViewModelProvider(this, viewModelFactory)[DeleteAccountUserSelectionViewModel::class.java]
        myAccountViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[MyAccountViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_delete_account_user_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val users = selectionViewModel.sortAndModifyListData(
            selectionViewModel.getMergedDeleteUserList(myAccountViewModel.getDeleteUserJSONList().orEmpty().toMutableList())
        ).first
        val next = view.findViewById<MaterialButton>(R.id.btn_delete_selection_next)
        val list = view.findViewById<RecyclerView>(R.id.rv_delete_user_selection)
        list.layoutManager = LinearLayoutManager(requireContext())
        fun updateNext() {
            next.isEnabled = users.any { it.isCheckBoxEnabled }
        }
        list.adapter = DeleteAccountUserSelectionAdapter(users) { position, isChecked ->
            selectionViewModel.modifyCheckChangeForSelectionPositionAndNotify(isChecked, position, users) {
                list.adapter?.notifyItemChanged(it)
            }
            updateNext()
        }
        updateNext()
        next.setOnClickListener {
            if (selectionViewModel.isAdminSelected(users)) selectionViewModel.saveDeleteAdminUserJSON(users)
            selectionViewModel.saveDeleteChildUserJSONList(users)
            selectionViewModel.setUserFromDeleteSelection(true)
            findNavController().navigate(NavigationUri.DELETE_ACCOUNT_USER_DETAILS_SCREEN.uri)
        }
    }
}
