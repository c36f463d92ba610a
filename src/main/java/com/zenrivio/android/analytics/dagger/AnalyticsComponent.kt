package com.zenrivio.android.analytics.dagger

import com.zenrivio.android.analytics.action.AnalyticsInitializationAction
import com.zenrivio.android.analytics.action.AnalyticsReportEventAction
import com.zenrivio.android.analytics.action.UserAttributeDBInsertAction
import com.zenrivio.android.analytics.utils.ScheduledWorker
import com.zenrivio.android.analytics.utils.UserAttributeUploadWorker
import dagger.Subcomponent

@AnalyticsScope
@Subcomponent(modules = [AnalyticsModule::class])
interface AnalyticsComponent {
    fun inject(action: AnalyticsInitializationAction)
    fun inject(action: AnalyticsReportEventAction)
    fun inject(action: UserAttributeDBInsertAction)
    fun inject(worker: UserAttributeUploadWorker)
    fun inject(worker: ScheduledWorker)
}
