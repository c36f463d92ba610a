package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.android.mcafee.widget.Toolbar
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.sdk.vsm.builder.VsmSdkManager
import com.zenrivio.sdk.vsm.manager.VSMTrustedThreatManager
import com.zenrivio.vsm.events.EventVSMUnTrustAppThreat
import com.zenrivio.vsm.ui.R
import dagger.android.support.AndroidSupportInjection

/** The apps the user trusted: each can be taken off the list, so scans check it again. */
class TrustedListFragment : BaseFragment() {

    companion object {
        const val TAG = "TrustedListFragment"
    }

    private lateinit var list: RecyclerView
    private lateinit var emptyText: TextView
    private val adapter = TrustedAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.trusted_list_fragment, container, false)
        view.findViewById<Toolbar>(R.id.trustedToolbar).apply {
            title = getString(R.string.vsm_trusted_list_title)
            setNavigationOnClickListener { findNavController().popBackStack() }
        }
        emptyText = view.findViewById(R.id.tvNoTrustedApps)
        list = view.findViewById(R.id.trustedList)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        return view
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        val context = requireContext().applicationContext
        BackgroundWorker.submit {
            val trusted = VsmSdkManager.getInstance(context).trustedThreatManager.allTrusted
                ?.filterIsInstance<VSMTrustedThreatManager.VSMTrustedObject>() ?: emptyList()
            UIThreadHandler.post {
                if (isAdded) {
                    adapter.items = trusted
                    emptyText.visibility = if (trusted.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun untrust(item: VSMTrustedThreatManager.VSMTrustedObject) {
        EventVSMUnTrustAppThreat(item.packageName).publish()
        adapter.items = adapter.items.filter { it.packageName != item.packageName }
        emptyText.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
    }

    private inner class TrustedAdapter : RecyclerView.Adapter<TrustedAdapter.Holder>() {
        var items: List<VSMTrustedThreatManager.VSMTrustedObject> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.tvTrustedAppName)
            val remove: MaterialButton = view.findViewById(R.id.btnRemoveTrusted)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.trust_list_item, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.name.text = item.appName
            holder.remove.setOnClickListener { untrust(item) }
        }
    }
}
