/*
 * Lets the user choose between the default scan schedule and a custom daily start time, then
 * persists the choice and reschedules the scan. The stored value is -1L for the default schedule,
 * or otherwise seconds since midnight, read and written through VSMModuleStateManagerImpl. Each
 * saved change is followed by SchedulerScanManager.schedule(). The view binding, created in
 * onCreateView, is shared by onViewCreated and every click, touch and time-set handler, so those
 * must run only after the view exists.
 */
package com.zenrivio.vsm.ui.fragments

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.AnalyticsUtil
import com.fullstory.FS
import com.zenrivio.vsm.analytics.AVScreenAnalytics
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.databinding.ScheduleScanSettingFragmentBinding
import com.zenrivio.vsm.ui.scan.oss.SchedulerScanManager
import com.zenrivio.vsm.ui.storage.VSMModuleStateManagerImpl
import com.zenrivio.vsm.ui.utils.Utils
import com.zenrivio.vsm.ui.viewmodel.VSMSettingsViewModel
import dagger.android.support.AndroidSupportInjection
import java.util.Calendar
import javax.inject.Inject

class ScheduleScanSettingFragment : BaseFragment() {

    /**
     * Filled by AndroidSupportInjection.inject in onCreate, which must run before the view model
     * is created below.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mSchedulerScanManager: SchedulerScanManager

    private lateinit var binding: ScheduleScanSettingFragmentBinding
    private lateinit var settingsViewModel: VSMSettingsViewModel

    companion object {}

    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.oss_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // Scoped to the activity, so the view model instance is shared with other fragments of the
        // same activity.
        settingsViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(VSMSettingsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        binding = ScheduleScanSettingFragmentBinding.inflate(inflater)

        val toolbar = binding.toolbar.root
        // The title view is looked up by a framework id through the root view rather than through
        // a generated binding field.
        binding.root.findViewById<com.android.mcafee.widget.TextView>(com.android.mcafee.framework.R.id.toolbarTitle).apply {
            text = getString(R.string.vsm_schedule_scan_setting_title)
        }
        toolbar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
        toolbar.navigationContentDescription = getString(com.android.mcafee.framework.R.string.go_back)
        toolbar.setNavigationOnClickListener {
            navigateBack(it)
        }

        // A screen analytics event is published each time the view is created, including when
        // returning from the back stack.
        AVScreenAnalytics(
            "schedule_scan",
            "life_cycle",
            "protection",
            null,
            "details",
            "antivirus_scan_schedule_scan",
            null,
            false,
            null,
            "antivirus",
            null).run {
            publish()
        }

        return binding.root
    }

    override fun onStop() {
        super.onStop()
        AnalyticsUtil.setScreenLoadStartTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the persisted value once per view creation; -1L marks the default schedule.
        var scheduleScanTime = VSMModuleStateManagerImpl(requireContext()).getScheduleScanTime()

        // No custom time stored: select the default schedule
        if (scheduleScanTime == -1L) {
            binding.etStartTime.isEnabled = false
            binding.rbDefaultScan.isChecked = true
            binding.rbSetScheduleTime.isChecked = false
            // Replaces the sentinel with 0 so the disabled field shows a formatted midnight time
            // instead of formatting -1.
            scheduleScanTime = 0
        } else {
            binding.etStartTime.isEnabled = true
            binding.rbDefaultScan.isChecked = false
            binding.rbSetScheduleTime.isChecked = true
        }

        binding.etStartTime.setText(formatScheduleTime(scheduleScanTime))

        //Click events for containers
        binding.llRbDefaultScanContainer.setOnClickListener { onDefaultContainerClick(it) }
        binding.rbDefaultScan.setOnClickListener { onDefaultScanClick(it) }
        binding.llRbCustomScanContainer.setOnClickListener { onCustomContainerClick(it) }
        // These FullStory calls unmask the layout and both radio buttons so their content is
        // visible in session recordings.
        FS.unmask(binding.layoutParent)
        FS.unmask(binding.rbDefaultScan)
        FS.unmask(binding.rbSetScheduleTime)
        binding.rbSetScheduleTime.setOnClickListener { onSetScheduleTimeClick(it) }

        //Click event for time selector
        binding.etStartTime.setOnTouchListener { v, event -> onStartTimeTouch(v, event) }
    }

    private fun formatScheduleTime(scheduleScanTime: Long): String {
        // Utils returns the display text and whether it is PM, which selects the AM or PM string
        // resource that wraps the text.
        val (scanTime, isMeridiem) = Utils().getScanScheduleTime(scheduleScanTime)
        if (isMeridiem) {
            return getString(R.string.vsm_schedule_scan_time_pm, scanTime)
        }
        return getString(R.string.vsm_schedule_scan_time_am, scanTime)
    }

    private fun navigateBack(view: View) {
        NavHostFragment.findNavController(this).popBackStack()
    }

    private fun onDefaultContainerClick(view: View) {
        selectDefaultSchedule()
    }

    private fun onDefaultScanClick(view: View) {
        selectDefaultSchedule()
    }

    private fun selectDefaultSchedule() {
        binding.etStartTime.isEnabled = false
        binding.rbDefaultScan.isChecked = true
        binding.rbSetScheduleTime.isChecked = false

        // Storing -1L switches back to the default schedule, and the scheduler is then asked to
        // schedule again.
        VSMModuleStateManagerImpl(requireContext()).setScheduleScanTime(-1L)
        mSchedulerScanManager.schedule()
    }

    private fun onCustomContainerClick(view: View) {
        selectCustomSchedule()
    }

    private fun onSetScheduleTimeClick(view: View) {
        selectCustomSchedule()
    }

    /**
     * Only the UI changes here; nothing is persisted until a time is picked, so a stored default
     * stays in effect until then.
     */
    private fun selectCustomSchedule() {
        binding.etStartTime.isEnabled = true
        binding.rbDefaultScan.isChecked = false
        binding.rbSetScheduleTime.isChecked = true
    }

    /**
     * Android calls a touch listener only while the view is enabled, so the picker opens only in
     * custom mode. Only ACTION_UP opens it, the picker starts at the current time in 24-hour
     * format, and returning false lets the field still process the touch itself.
     */
    private fun onStartTimeTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Get Current Time
            val calendar = Calendar.getInstance()
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)

            val mTimePicker = TimePickerDialog(
                requireContext(),
                TimePickerDialog.OnTimeSetListener { picker, hourOfDay, minute ->
                    onTimeSet(calendar, picker, hourOfDay, minute)
                },
                hour,
                minute,
                true
            )
            mTimePicker.show()
        }
        return false
    }

    private fun onTimeSet(
        calendar: Calendar,
        picker: TimePicker,
        hourOfDay: Int,
        minute: Int
    ) {
        calendar[Calendar.HOUR_OF_DAY] = hourOfDay
        calendar[Calendar.MINUTE] = minute
        // Converts the picked time to seconds since midnight, for example 14:30 gives 14*3600 +
        // 30*60 = 52200, within the range 0 to 86340.
        val totalSeconds: Int = hourOfDay * 3600 + minute * 60
        val scheduleTime: Long = totalSeconds.toLong()

        binding.etStartTime.setText(formatScheduleTime(scheduleTime))

        saveScheduleTime(scheduleTime)
    }

    /**
     * Any value other than -1L marks the custom schedule, so saving a time also moves the stored
     * state out of default mode before rescheduling.
     */
    private fun saveScheduleTime(scheduleTime: Long) {
        VSMModuleStateManagerImpl(requireContext()).setScheduleScanTime(scheduleTime)

        mSchedulerScanManager.schedule()
    }
}
