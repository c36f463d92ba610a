package com.zenrivio.vsm.fw.scan

import com.zenrivio.vsm.fw.scan.model.VSMThreatsAdapter

/** What a VSMODThreatRetriever fetched; null when the request did not ask for the trusted ones. */
class ThreatsResponse(val allTrusted: VSMThreatsAdapter?)
