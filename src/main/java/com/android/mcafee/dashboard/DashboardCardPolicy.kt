package com.android.mcafee.dashboard

import java.util.concurrent.Executor

/** How the dashboard's card work runs: on the dashboard's own executor. */
class DashboardCardPolicy(private val executor: Executor) {
    fun execute(work: Runnable) = executor.execute(work)
}
