package com.zenrivio.vsm.fw.scan

/** Told the threats a VSMODThreatRetriever fetched. */
interface VSMODThreatListener {
    fun onThreatListRetrieved(threatsResponse: ThreatsResponse)
}
