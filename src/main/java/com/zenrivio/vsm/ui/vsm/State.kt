package com.zenrivio.vsm.ui.vsm

/** The state of a scan, a definition update or the two together, as the VSM screens show it. */
enum class State { IDLE, PENDING, PROGRESS, COMPLETED, FAILED, CANCELLED }
