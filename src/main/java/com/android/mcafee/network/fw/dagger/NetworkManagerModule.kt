package com.android.mcafee.network.fw.dagger

import android.app.Application
import com.zenrivio.android.network.NetworkManager
import com.zenrivio.android.network.NetworkManagerDelegate
import dagger.Module
import dagger.Provides

@Module
class NetworkManagerModule {

    /** The framework's network manager ("mfe.network"), reached through its delegate. */
    @Provides
    fun getNetworkManager(application: Application): NetworkManager = NetworkManagerDelegate(application)
}
