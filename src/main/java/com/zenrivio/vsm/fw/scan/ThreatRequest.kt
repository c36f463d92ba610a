package com.zenrivio.vsm.fw.scan

/** Which threats a VSMODThreatRetriever fetches: here, whether the trusted apps and kept files. */
class ThreatRequest private constructor(val includeAllTrusted: Boolean) {

    class ThreatRequestBuilder {
        private var includeAllTrusted = false

        fun includeAllTrusted() = apply { includeAllTrusted = true }

        fun build() = ThreatRequest(includeAllTrusted)
    }
}
