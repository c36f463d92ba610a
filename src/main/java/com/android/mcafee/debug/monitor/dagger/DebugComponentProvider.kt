package com.android.mcafee.debug.monitor.dagger

/** Implemented by the Application: hands out the one [DebugComponent]. */
interface DebugComponentProvider {
    fun getDebugComponent(): DebugComponent
}
