package com.zenrivio.vsm.ui.update.model

import android.content.Intent

/** The result of a definition update, as the DAT_UPDATE_COMPLETED broadcast carries it. */
class ScanUpdatedDetail(val result: String?, val datVersion: String?) {
    companion object {
        @JvmStatic
        fun getScanUpdateDetail(intent: Intent): ScanUpdatedDetail =
            ScanUpdatedDetail(intent.getStringExtra("result"), intent.getStringExtra("dat_version"))
    }
}
