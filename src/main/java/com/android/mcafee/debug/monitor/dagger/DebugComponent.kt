package com.android.mcafee.debug.monitor.dagger

import com.android.mcafee.debug.monitor.ActionDebugMonitor
import dagger.Subcomponent

/** Subcomponent of AppComponents; its members join as the classes it injects land. */
@Subcomponent
interface DebugComponent {
    fun inject(action: ActionDebugMonitor)
}
