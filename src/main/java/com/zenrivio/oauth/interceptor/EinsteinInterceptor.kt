package com.zenrivio.oauth.interceptor

import android.app.Application
import okhttp3.Interceptor
import okhttp3.Response

/** Tells Einstein which app calls: its package and version go along as headers. */
class EinsteinInterceptor(private val application: Application) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val version = try {
            application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        return chain.proceed(chain.request().newBuilder()
            .header("x-app-id", application.packageName)
            .header("x-app-version", version)
            .header("x-device-os", "android").build())
    }
}
