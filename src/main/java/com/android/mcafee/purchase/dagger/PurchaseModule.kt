package com.android.mcafee.purchase.dagger

import android.app.Application
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.purchase.Purchase
import com.android.mcafee.purchase.PurchaseImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PurchaseModule {
    @Provides
    @Singleton
    fun providePurchase(application: Application, productSettings: ProductSettings): Purchase =
        PurchaseImpl(application, productSettings)
}
