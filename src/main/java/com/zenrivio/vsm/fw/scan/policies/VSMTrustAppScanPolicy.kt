package com.zenrivio.vsm.fw.scan.policies

import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.sdk.vsm.manager.VSMQuarantineManager
import com.zenrivio.sdk.vsm.manager.VSMThreatManager
import com.zenrivio.sdk.vsm.manager.VSMTrustedThreatManager
import com.zenrivio.sdk.vsm.scan.VSMContentType
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj
import com.zenrivio.sdk.vsm.scan.VSMScanPolicy
import com.zenrivio.sdk.vsm.scan.VSMThreat
import com.zenrivio.vsm.fw.scan.util.Utils

/**
 * VSMTrustAppScanPolicy is a class which implements the policy for resolving the scan object
 * if app is trusted or quarantined.
 *
 * @param mVSMManager - VSM manager object
 * @constructor - Vsm trusted threat policy object
 *
 */
class VSMTrustAppScanPolicy
constructor(private val mVSMManager: VSMManager) : VSMScanPolicy {

    companion object{
        const val RATING_MEDIUM = 3
    }

    override fun getSupportedContentType(): VSMContentType {
        return VSMContentType.APP
    }

    /**
     * This function resolves the scan object threat based on trusted app, quarantine app.
     *
     * @param aVsmResolvedInfectedObj - resolved object of VSMInfectedObj
     * @param aVsmInfectedObj - VSMInfectedObj object
     * @param aVsmInfectedObj1 - VSMInfectedObj object
     * @return - VSMInfectedObj object
     */
    override fun resolveInfection(
        aVsmResolvedInfectedObj: VSMInfectedObj?,
        aVsmInfectedObj: VSMInfectedObj?,
        aVsmInfectedObj1: VSMInfectedObj?
    ): VSMInfectedObj? {

        // A null resolved object is returned unchanged.
        if (aVsmResolvedInfectedObj == null) {
            return aVsmResolvedInfectedObj
        }

        var vsmResolvedInfectedObj: VSMInfectedObj? = aVsmResolvedInfectedObj
        var canBeTrusted = false
        // canBeTrusted turns true if at least one threat is not HIGH. A null or empty threat list
        // leaves it false.
        aVsmResolvedInfectedObj.threats?.let {
            if (it.isNotEmpty()) {
                for (threat in it) {
                    if (VSMThreat.RISK.HIGH != threat.riskLevel) {
                        canBeTrusted = true
                    }
                }
            }
        }
        McLog.d("VSMTrustAppPolicy", "canBeTrusted: $canBeTrusted")
        val packageName = aVsmResolvedInfectedObj.scanObj.id
        val trustedThreatManager: VSMTrustedThreatManager = mVSMManager.trustedThreatManager
        val quarantineManager: VSMQuarantineManager = mVSMManager.quarantineManager
        // && binds tighter than ||. A quarantined package or "com.wsandroid.suite" is therefore
        // cleared whatever its risk, while the trusted check counts only when canBeTrusted is
        // true.
        if (canBeTrusted && trustedThreatManager.isTrusted(packageName) ||
            quarantineManager.isQuarantined(packageName) || packageName == "com.wsandroid.suite"
        ) {
            McLog.d("VSMTrustAppPolicy","App is trusted so not resolving the threat package name:$packageName")
            // Threats are recorded for every cleared package except "com.wsandroid.suite". The
            // null return then reports no infection.
            if (packageName != "com.wsandroid.suite"){
                val threatManager: VSMThreatManager = mVSMManager.threatManager
                Utils.addThreats(threatManager, aVsmResolvedInfectedObj, tag = "VSMTrustAppPolicy")
            }
            vsmResolvedInfectedObj = null
        }
        return vsmResolvedInfectedObj
    }

}
