package com.android.mcafee.catalog

import android.app.Application
import com.android.mcafee.common.event.EventInitializeFeatures
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog

/**
 * Bound to a fetched catalog: the plans' features may have changed, so the features the user is
 * entitled to are built again from it.
 */
class ActionCatalogDeltaBuilder(application: Application, event: Event) : AndroidActionASync(application, event) {
    override fun run() {
        super.run()
        McLog.d("ActionCatalogDeltaBuilder", "Catalog of ${event.data["planName"]} changed, initializing features")
        EventInitializeFeatures().publish()
    }
}
