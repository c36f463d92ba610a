package com.android.mcafee.upgrade.action

import android.app.Application
import android.os.Build
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/**
 * The app was updated: the new version code is stored, and a signed-in child device is marked
 * upgraded so its dashboard sets the enforcement SDK up again.
 */
class ActionAppUpgraded(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var featureManager: FeatureManager

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        val info = application.packageManager.getPackageInfo(application.packageName, 0)
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
        McLog.d("ActionAppUpgraded", "from ${mAppStateManager.currentVersionCode} to $versionCode")
        if (mAppStateManager.currentVersionCode == versionCode) return
        mAppStateManager.currentVersionCode = versionCode
        if (mAppStateManager.isChildFlow && featureManager.isUserAuthenticated) {
            mAppStateManager.setChildAppUpgraded(true)
        }
    }
}
