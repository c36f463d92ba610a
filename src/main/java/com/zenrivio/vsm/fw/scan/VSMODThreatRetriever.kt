package com.zenrivio.vsm.fw.scan

import android.content.Context
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.sdk.vsm.builder.VsmSdkManager
import com.zenrivio.sdk.vsm.manager.VSMIgnoreFileManager
import com.zenrivio.sdk.vsm.manager.VSMTrustedThreatManager
import com.zenrivio.vsm.fw.scan.model.BaseThreat
import com.zenrivio.vsm.fw.scan.model.RISK
import com.zenrivio.vsm.fw.scan.model.VSMContentType
import com.zenrivio.vsm.fw.scan.model.VSMThreatsAdapter

/**
 * Fetches threats on demand (OD) from VSM, off the main thread: the trusted apps and kept files
 * when the registered request asks for them, and hands them to the listener.
 */
class VSMODThreatRetriever(context: Context) {
    private val context = context.applicationContext
    private var request: ThreatRequest? = null
    private var listener: VSMODThreatListener? = null

    fun register(request: ThreatRequest) {
        this.request = request
    }

    fun registerListener(listener: VSMODThreatListener) {
        this.listener = listener
    }

    fun unregister() {
        request = null
        listener = null
    }

    fun getThreats() {
        val request = request ?: return
        BackgroundWorker.submit {
            val vsmManager = VsmSdkManager.getInstance(context)
            val trusted = if (!request.includeAllTrusted) null else {
                val apps = vsmManager.trustedThreatManager.allTrusted.orEmpty()
                    .filterIsInstance<VSMTrustedThreatManager.VSMTrustedObject>()
                    .map { BaseThreat(it.packageName, it.appName, it.appName, it.packageName, VSMContentType.APP, RISK.LOW) }
                val files = vsmManager.ignoreFileManager.allIgnored.orEmpty()
                    .filterIsInstance<VSMIgnoreFileManager.VSMIgnoredFile>()
                    .map { BaseThreat(it.infectedObjectPath, it.infectedObjectName, it.infectedObjectPath,
                        it.infectedObjectId, VSMContentType.FILE, RISK.LOW) }
                VSMThreatsAdapter(VSMThreatsAdapter.toJson(apps + files))
            }
            listener?.onThreatListRetrieved(ThreatsResponse(trusted))
        }
    }
}
