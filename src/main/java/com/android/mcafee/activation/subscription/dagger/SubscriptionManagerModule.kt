package com.android.mcafee.activation.subscription.dagger

import android.app.Application
import com.android.mcafee.activation.common.SyncApi
import com.android.mcafee.activation.dagger.ActivationScope
import com.android.mcafee.activation.subscription.SubscriptionManager
import com.android.mcafee.activation.subscription.SubscriptionManagerImpl
import com.android.mcafee.subscription.Subscription
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class SubscriptionManagerModule {
    @Provides
    fun getSyncApi(@Named("Einstein") retrofit: Retrofit): SyncApi = retrofit.create(SyncApi::class.java)

    @ActivationScope
    @Provides
    fun getSubscriptionManager(application: Application, api: SyncApi, subscription: Subscription): SubscriptionManager =
        SubscriptionManagerImpl(application, api, subscription)
}
