package com.zenrivio.vsm.ui.vsm

/** The versions of the virus definitions (DAT), the scan engine and the two together. */
data class DATVersion(val datVersion: String, val engineVersion: String, val unifiedVersion: String)
