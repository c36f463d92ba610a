package com.android.mcafee.network.fw.dagger

import android.app.Application
import com.android.mcafee.network.NetworkCache
import com.android.mcafee.network.okhttp.OkHttpConnections
import com.zenrivio.android.concurrent.BackgroundWorker
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class NetworkModule {

    /** The app's shared client, caching under cacheDir/okhttp-cache; callbacks run off the main thread. */
    @Provides
    @Singleton
    fun getOkHttpConnections(application: Application, networkCache: NetworkCache): OkHttpConnections {
        val client = OkHttpClient.Builder()
            .cache(networkCache.getApiCachePath(application))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        return OkHttpConnections(client, BackgroundWorker.getExecutor())
    }
}
