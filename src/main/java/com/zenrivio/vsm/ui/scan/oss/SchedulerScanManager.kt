package com.zenrivio.vsm.ui.scan.oss

import android.app.Application
import com.android.mcafee.common.event.EventScheduleTask
import com.android.mcafee.common.event.ExistingPeriodicTaskPolicy
import com.android.mcafee.ledger.LedgerManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.ui.storage.VSMModuleStateManagerImpl
import java.util.Calendar
import javax.inject.Inject

/**
 * Keeps the daily scheduled scan with the scheduler: it runs at the time of day the user chose
 * (seconds after midnight; -1, the default, is midnight). No scan is scheduled before the EULA is
 * accepted.
 */
class SchedulerScanManager @Inject constructor(private val application: Application) {

    @Inject
    lateinit var mLedgerManager: LedgerManager

    /** Milliseconds from now until the next time of day at [secondsOfDay]. */
    private fun delayUntil(secondsOfDay: Long): Long {
        val now = Calendar.getInstance()
        val next = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.SECOND, secondsOfDay.toInt())
        }
        if (!next.after(now)) next.add(Calendar.DAY_OF_YEAR, 1)
        return next.timeInMillis - now.timeInMillis
    }

    /** (Re)schedules the daily scan at the stored time, replacing the one scheduled before. */
    fun schedule() {
        if (!mLedgerManager.isStatePresent("eula_accepted")) {
            McLog.d(TAG, "schedule: eula not accepted")
            return
        }
        val time = VSMModuleStateManagerImpl(application).scheduleScanTime
        val delay = delayUntil(if (time < 0) 0L else time)
        McLog.d(TAG, "scheduling daily scan in $delay ms")
        EventScheduleTask.getPeriodicScheduleBuilder(SCHEDULED_SCAN_KEY, DAY_IN_MILLIS)
            .setExistingPeriodicTaskPolicy(ExistingPeriodicTaskPolicy.REPLACE)
            .setInitialDelay(delay)
            .setUniqueName(SCHEDULED_SCAN_KEY).applyAndPublish()
    }

    companion object {
        private const val TAG = "SchedulerScanManager"
        const val SCHEDULED_SCAN_KEY = "vsm_scheduled_scan"
        private const val DAY_IN_MILLIS = 24 * 60 * 60 * 1000L
    }
}
