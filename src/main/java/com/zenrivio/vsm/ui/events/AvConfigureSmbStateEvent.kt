package com.zenrivio.vsm.ui.events

/** The antivirus configuration of a small-business (SMB) device: its state and whether storage access is granted. */
class AvConfigureSmbStateEvent(state: String, storagePermissionGranted: Boolean) : EventVSMBase() {
    init {
        data[KEY_STATE] = state
        data[KEY_STORAGE_PERMISSION] = storagePermissionGranted
    }

    companion object {
        const val KEY_STATE = "av_state"
        const val KEY_STORAGE_PERMISSION = "storage_permission_granted"
    }
}
