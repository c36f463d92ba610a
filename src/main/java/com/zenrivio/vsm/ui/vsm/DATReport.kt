package com.zenrivio.vsm.ui.vsm

/** The definition update's part of a device scan: its state, the versions, whether it updated, and its error. */
data class DATReport(val state: State, val datVersion: DATVersion, val isUpdated: Boolean, val error: String?)
