package com.android.mcafee.subscription.dagger

import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SubscriptionModule {
    @Provides
    @Singleton
    fun getSubscription(appStateManager: AppStateManager): Subscription = Subscription(appStateManager)
}
