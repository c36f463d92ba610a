/*
 * Shows the support screen and hands its two button taps to a SupportViewModel. onCreate injects
 * the factory and builds the view model before onCreateView wires the buttons, so the click
 * handlers always find it initialized. A tap on the clear button goes to resetMonitoring, and a
 * tap on the monitor button goes to stopMonitoring, each through a private helper.
 */
package com.android.mcafee.ui.dashboard.settings.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.framework.R
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.widget.MaterialButton

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

/**
 * Support page with a button to clear the collected debug logs and a button to stop
 * the debug log monitoring.
 */
class SupportFragment : BaseFragment() {
    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory
    private lateinit var mSupportViewModel: SupportViewModel
    private lateinit var mClearBtn: MaterialButton
    private lateinit var monitorBtn: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the factory is read on the next line, or the lateinit field
        // throws.
        AndroidSupportInjection.inject(this)
        // Because the view model is scoped to this fragment, the same instance survives
        // configuration changes until the fragment is finally destroyed.
        mSupportViewModel =
            ViewModelProvider(this, mViewModelFactory).get(SupportViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.support_fragment, container, false)
        mClearBtn = view.findViewById(R.id.clear)
        monitorBtn = view.findViewById(R.id.monitor)
        mClearBtn.setOnClickListener { resetMonitoring() }
        monitorBtn.setOnClickListener { stopMonitoringFromUi() }

        return view
    }

    override fun onStop() {
        super.onStop()
        // Runs each time the fragment leaves the foreground.
        AnalyticsUtil.setScreenLoadStartTime()
    }

    private fun stopMonitoringFromUi() {
        stopMonitoring()
    }

    private fun resetMonitoring() {
        mSupportViewModel.resetMonitoring()
    }

    private fun stopMonitoring() {
        mSupportViewModel.stopMonitoring()
    }
}
