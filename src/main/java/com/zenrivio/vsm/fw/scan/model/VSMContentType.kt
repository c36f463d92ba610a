package com.zenrivio.vsm.fw.scan.model

/** What a threat sits in, as the UI shows it; the strings are the scan engine's content types. */
enum class VSMContentType(val typeString: String) {
    APP("app"), FILE("file"), WIFI("wifi");

    companion object {
        /** Null for a type the UI does not show (messages) or an unknown one. */
        @JvmStatic
        fun getContentType(typeString: String?): VSMContentType? =
            values().firstOrNull { it.typeString.equals(typeString, ignoreCase = true) }
    }
}
