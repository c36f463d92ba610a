package com.android.mcafee.orchestration

/** Why an orchestration was cancelled. */
enum class CancelReason { USER, LOGOUT }
