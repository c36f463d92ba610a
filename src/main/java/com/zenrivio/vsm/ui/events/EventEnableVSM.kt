package com.zenrivio.vsm.ui.events

/** Turns VSM on or off (ActionVSMManagement). */
class EventEnableVSM(enable: Boolean) : EventVSMBase() {
    init {
        data[KEY_ENABLE] = enable
    }

    companion object {
        const val KEY_ENABLE = "enable"
    }
}
