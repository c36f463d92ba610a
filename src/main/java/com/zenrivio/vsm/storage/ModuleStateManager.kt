package com.zenrivio.vsm.storage

/** The VSM module's state the VSM actions read. */
interface ModuleStateManager {
    /** When the last device scan ended (ms), 0 if none. */
    fun getLastScanTime(): Long
}
