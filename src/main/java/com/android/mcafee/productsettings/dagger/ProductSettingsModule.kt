package com.android.mcafee.productsettings.dagger

import android.app.Application
import com.android.mcafee.productsettings.ProductSettings
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ProductSettingsModule {
    @Provides
    @Singleton
    fun getProductSettings(application: Application): ProductSettings = ProductSettings(application)
}
