package com.android.mcafee.usermanagement.networkservice.dagger

import com.android.mcafee.network.okhttp.OkHttpConnections
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.usermanagement.networkservice.DeleteAccountApi
import com.android.mcafee.usermanagement.networkservice.UserManagementApi
import com.android.mcafee.usermanagement.networkservice.UserManagementService
import com.android.mcafee.usermanagement.networkservice.UserManagementServiceImpl
import com.android.mcafee.usermanagement.providers.ConfigProviderImpl
import com.zenrivio.oauth.authenticator.AccessTokenAuthenticator
import com.zenrivio.oauth.interceptor.AccessTokenInterceptor
import com.zenrivio.oauth.providers.OauthConfigProvider
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Network services of user management (account, devices, phone OTP, delete account). */
@Module
class UserManagementModule {
    @Provides
    internal fun provideUserManagementApi(
        okHttpConnections: OkHttpConnections,
        accessTokenInterceptor: AccessTokenInterceptor,
        authenticator: AccessTokenAuthenticator,
        oauthConfigProvider: OauthConfigProvider
    ): UserManagementApi = Retrofit.Builder()
        .baseUrl(oauthConfigProvider.einsteinURL)
        .addConverterFactory(GsonConverterFactory.create())
        .client(
            okHttpConnections.getSharedOkHttpClientNewBuilder()
                .addInterceptor(accessTokenInterceptor)
                .authenticator(authenticator)
                .build()
        )
        .build()
        .create(UserManagementApi::class.java)

    @Provides
    fun provideUserManagementService(api: UserManagementApi, appStateManager: AppStateManager): UserManagementService =
        UserManagementServiceImpl(api, appStateManager)

    @Provides
    fun provideDeleteAccountApi(okHttpConnections: OkHttpConnections, configProvider: ConfigProviderImpl): DeleteAccountApi =
        Retrofit.Builder()
            .baseUrl(configProvider.getDeleteAccountUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpConnections.getSharedOkHttpClientNewBuilder().build())
            .build()
            .create(DeleteAccountApi::class.java)
}
