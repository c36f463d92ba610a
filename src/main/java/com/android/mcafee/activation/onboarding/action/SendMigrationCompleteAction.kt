package com.android.mcafee.activation.onboarding.action

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import javax.inject.Inject

/** SendMigrationCompleteEvent: reports to analytics that the user's data was migrated. */
class SendMigrationCompleteAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var appStateManager: AppStateManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).activationComponent.inject(this)
        val data = HashMap<String, Any>()
        data["event"] = "pps_migration_completed"
        data["hit_event_id"] = "pps_migration_completed"
        data["hit_type"] = "event"
        data["hit_category_0"] = "onboarding"
        data["hit_feature"] = "life_cycle"
        data["hit_label_0"] = appStateManager.getMigratedAccountId().isNotEmpty().toString()
        Command.publish(SendAnalyticsEvent(data))
    }
}
