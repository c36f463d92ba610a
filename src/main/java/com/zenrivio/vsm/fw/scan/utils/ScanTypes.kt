package com.zenrivio.vsm.fw.scan.utils

/** Which kind of device scan ran; its name travels as the scan events' "scanType". */
enum class ScanTypes {
    ManualScan, ScheduleScan, AppScan;

    companion object {
        /** Null for a missing or unknown name. */
        @JvmStatic
        fun getScanType(name: String?): ScanTypes? = values().firstOrNull { it.name == name }
    }
}
