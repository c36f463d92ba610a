package com.zenrivio.vsm.ui.scan.model

/** How a scan ended; the names are the scan manager's completion statuses. */
enum class CompletionStatus {
    COMPLETED, CANCEL, FAILED;

    companion object {
        /** Null for a missing or unknown status. */
        @JvmStatic
        fun getCompletionStatus(status: String?): CompletionStatus? =
            values().firstOrNull { it.name.equals(status, ignoreCase = true) }
    }
}
