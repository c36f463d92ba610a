package com.solnovik.plugincsp.providers.protocol

/** Sends one event, as the CSP sink's JSON, to the reporting service. */
interface IReportEventProvider {
    fun reportJsonEvent(json: String)
}
