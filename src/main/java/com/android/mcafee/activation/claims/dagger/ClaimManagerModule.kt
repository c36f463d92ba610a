package com.android.mcafee.activation.claims.dagger

import android.app.Application
import com.android.mcafee.activation.claims.ClaimsManager
import com.android.mcafee.activation.claims.ClaimsManagerImpl
import com.android.mcafee.activation.claims.cloudservice.ClaimsApi
import com.android.mcafee.activation.providers.ExternalDataProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class ClaimManagerModule {
    @Provides
    fun getClaimsApi(@Named("Einstein") retrofit: Retrofit): ClaimsApi = retrofit.create(ClaimsApi::class.java)

    @Provides
    fun getClaimsManager(application: Application, api: ClaimsApi, externalDataProvider: ExternalDataProvider): ClaimsManager =
        ClaimsManagerImpl(application, api, externalDataProvider)
}
