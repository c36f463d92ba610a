/*
 * Chooses the store backend for billing. One PaymentType, decided from app state, selects matching
 * purchase and subscription implementations, which BillingImpl then combines. Purchase,
 * subscription and billing are BillingScope bindings, built once per scope instance, while the
 * payment type is unscoped and is evaluated again whenever something new needs it.
 */
package com.zenrivio.dagger

import com.android.mcafee.storage.AppStateManager
import com.zenrivio.billing.factory.IPayment
import com.zenrivio.billing.factory.ISubscription
import com.zenrivio.billing.impl.BillingImpl
import com.zenrivio.billing.impl.google.GooglePurchaseImpl
import com.zenrivio.billing.impl.google.GoogleSubscriptionImpl
import com.zenrivio.billing.impl.samsung.SamsungPurchaseImpl
import com.zenrivio.billing.impl.samsung.SamsungSubscriptionImpl
import com.zenrivio.sdk.billing.Billing
import com.zenrivio.sdk.billing.PaymentType
import com.zenrivio.sdk.billing.PurchaseUtils
import dagger.Module
import dagger.Provides

@Module
class BillingServiceModule {

    @Provides
    fun providePaymentType(appStateManager: AppStateManager): PaymentType{
        // Samsung is chosen only when the Samsung purchase flow check passes; every other case
        // falls back to Google.
        return if(PurchaseUtils.isSamsungPurchaseFlow(appStateManager))
            PaymentType.SAMSUNG
        else
            PaymentType.GOOGLE
    }

    @Provides
    @BillingScope
    fun providePurchaseService(paymentType: PaymentType):IPayment {
        // This when is exhaustive over PaymentType with no else branch, so a new type needs a
        // branch here and in the subscription provider.
        return when(paymentType){
            PaymentType.GOOGLE -> GooglePurchaseImpl()
            PaymentType.SAMSUNG -> SamsungPurchaseImpl()
        }
    }

    @Provides
    @BillingScope
    fun provideSubscriptionService(paymentType: PaymentType): ISubscription {
        return when(paymentType){
            PaymentType.GOOGLE -> GoogleSubscriptionImpl()
            PaymentType.SAMSUNG -> SamsungSubscriptionImpl()
        }
    }

    @Provides
    @BillingScope
    fun provideBilling(purchaseService: IPayment, subscriptionService : ISubscription ): Billing {
        return BillingImpl(purchaseService, subscriptionService)
    }

}
