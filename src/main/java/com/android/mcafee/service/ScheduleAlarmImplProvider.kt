package com.android.mcafee.service

import com.android.mcafee.alarm_scheduling_base.ScheduleAlarmImplContract
import com.zenrivio.android.debug.McLog

/**
 * The alarm-scheduling implementation lives in its own module, which the base does not link
 * against: it is looked up by name, and is null when that module is not part of the app.
 */
class ScheduleAlarmImplProvider {
    private val impl: ScheduleAlarmImplContract? by lazy {
        try {
            Class.forName(IMPL_CLASS).getDeclaredConstructor().newInstance() as ScheduleAlarmImplContract
        } catch (e: Exception) {
            McLog.w("ScheduleAlarmImplProvider", "No alarm scheduling module: $e")
            null
        }
    }

    fun getScheduleAlarmImpl(): ScheduleAlarmImplContract? = impl

    companion object {
        private const val IMPL_CLASS = "com.android.mcafee.alarm_scheduling.ScheduleAlarmImpl"
    }
}
