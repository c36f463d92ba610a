package com.android.mcafee.activation.auth0subscription.dagger

import android.app.Application
import com.android.mcafee.activation.auth0subscription.Auth0SubscriptionManager
import com.android.mcafee.activation.auth0subscription.Auth0SubscriptionManagerImpl
import com.android.mcafee.activation.auth0subscription.cloudservice.Auth0SubscriptionApi
import com.android.mcafee.activation.providers.ExternalDataProvider
import com.android.mcafee.storage.AppStateManager
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class Auth0SubscriptionManagerModule {
    @Provides
    fun getAuth0SubscriptionApi(@Named("Einstein") retrofit: Retrofit): Auth0SubscriptionApi =
        retrofit.create(Auth0SubscriptionApi::class.java)

    @Provides
    fun getAuth0SubscriptionManager(application: Application, api: Auth0SubscriptionApi,
                                    externalDataProvider: ExternalDataProvider, appStateManager: AppStateManager): Auth0SubscriptionManager =
        Auth0SubscriptionManagerImpl(application, api, externalDataProvider, appStateManager)
}
