package com.android.mcafee.ui.dashboard.settings.myNotifications.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.dashboard.settings.myNotifications.MyNotificationsData
import com.android.mcafee.ui.dashboard.settings.myNotifications.adapters.MyNotificationsAdapter
import com.android.mcafee.ui.dashboard.settings.myNotifications.viewModel.MyNotificationsViewModel
import com.android.mcafee.ui.framework.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** "My notifications": the list of notification settings pages; a tap opens the page. */
class MyNotificationsFragment : BaseFragment(), MyNotificationsAdapter.ItemClickListener {
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: MyNotificationsViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        viewModel = ViewModelProvider(this, viewModelFactory)[MyNotificationsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.settings_mynotifications, container, false)
        val list = view.findViewById<RecyclerView>(R.id.my_notifications_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = MyNotificationsAdapter(this).apply { setItems(viewModel.getNotificationItems()) }
        return view
    }

    override fun onItemClicked(item: MyNotificationsData) {
        findNavController().navigate(item.uri)
    }
}
