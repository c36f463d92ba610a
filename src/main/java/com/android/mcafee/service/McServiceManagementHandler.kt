package com.android.mcafee.service

import android.app.Service

/** A service that registers with [McServiceInvokeHandler] while it runs. */
interface McServiceManagementHandler {
    enum class McServiceState { RUNNING, STOPPED }

    val serviceState: McServiceState
        get() = McServiceState.RUNNING

    val service: Service
}
