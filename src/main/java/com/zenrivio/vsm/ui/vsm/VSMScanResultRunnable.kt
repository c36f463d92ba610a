/*
 * Runnable base that carries optional FeatureScanData for its subclasses.
 */
package com.zenrivio.vsm.ui.vsm

import com.android.mcafee.util.FeatureScanData

abstract class VSMScanResultRunnable : Runnable {
    var mVSMScanDetails : FeatureScanData? = null
}
