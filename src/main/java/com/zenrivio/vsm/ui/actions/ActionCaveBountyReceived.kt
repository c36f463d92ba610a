/*
 * Runs when the cave bounty event is received: it injects its dependencies, then reads the
 * split-approval product setting and the user's opt-in flag. It publishes both values in an
 * EventUpdateVSMConfiguration, inside a CaveBountyConfig whose first three arguments are null.
 * Injection must come first because both helpers read lateinit fields.
 */
package com.zenrivio.vsm.ui.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.events.EventUpdateVSMConfiguration
import javax.inject.Inject

/**
 * ActionCaveBountyReceived handles Cave Bounty received event
 */
class ActionCaveBountyReceived(application: Application, event: Event) : AndroidActionASync(application, event) {

    /**
     * Filled by inject in run; any read before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var productSettings: ProductSettings

    @Inject
    lateinit var mAppStateManager: AppStateManager

    companion object {
        const val TAG = "ActionCaveBountyReceived"
    }

    override fun run() {
        super.run()
        (getApplication() as VSMUIComponentProvider).vsmuiComponent.inject(this)
        // Both flags are read while the config is built, after injection has completed.
        val event = EventUpdateVSMConfiguration()
        event.setCaveBountyConfiguration(EventUpdateVSMConfiguration.CaveBountyConfig(null, null, null,
                isBountyApprovedFromSplit(), isCaveBountyUserEnabled()))
        event.publish()
        // The log calls isBountyApprovedFromSplit again, so the setting is read a second time.
        McLog.d(TAG, "Bounty property updated from split, can use: ${isBountyApprovedFromSplit()}")
    }

    /**
     * Reads the user's choice from app state, separately from the split approval.
     */
    private fun isCaveBountyUserEnabled() : Boolean {
        return mAppStateManager.isCaveBountyEnabledByUser
    }

    private fun isBountyApprovedFromSplit() : Boolean {
        return productSettings.getBooleanProductSetting(ProductConfig.CAVE_BOUNTY_APPROVED_FROM_SPLIT)
    }
}
