package com.android.mcafee.upgrade.dagger

/** Implemented by the Application: hands out the one [UpgradeComponent]. */
interface UpgradeComponentProvider {
    fun getUpgradeComponent(): UpgradeComponent
}
