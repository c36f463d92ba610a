package com.android.vending.billing

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager

/**
 * A plain stand-in for the Play Store's in-app billing service (the store is a host program, not rebuilt here).
 * Play Billing, the real library, binds the service by its intent; under Robolectric this binder answers that bind
 * (see [ShadowPlayStorePackageManager]). It answers as the store does for a user who bought nothing: billing is
 * supported, the products asked for get their details from [PRODUCTS] (the backend stand-in's catalog plans, at
 * prices this store holds), no purchase is owned, and a purchase flow ends cancelled: the store completes none.
 * Only a test's own code sets a product owned ([owned]).
 */
class PlayStore : Binder() {

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code !in listOf(SUPPORTED, SUPPORTED_EXTRA, BUY, PURCHASES, DETAILS, ACKNOWLEDGE)) {
            return super.onTransact(code, data, reply, flags)
        }
        data.enforceInterface(DESCRIPTOR)
        data.readInt() // the billing API version
        val packageName = data.readString()
        reply!!.writeNoException()
        val answer = Bundle().apply { putInt("RESPONSE_CODE", OK) }
        when (code) {
            SUPPORTED, SUPPORTED_EXTRA -> return true.also { reply.writeInt(OK) }
            DETAILS -> {
                data.readString() // the product type
                val ids = Bundle.CREATOR.createFromParcel(data.apply { readInt() }).getStringArrayList("ITEM_ID_LIST")
                answer.putStringArrayList("DETAILS_LIST", ArrayList(ids.orEmpty().mapNotNull { PRODUCTS[it]?.let(::details) }))
            }
            PURCHASES -> {
                val mine = if (data.readString() == "subs") owned else emptyList()
                val bought = mine.map { id ->
                    JSONObject().put("orderId", "GPA.$id").put("packageName", packageName).put("productId", id)
                        .put("purchaseTime", 1).put("purchaseState", 0).put("purchaseToken", "token-$id")
                        .put("acknowledged", true).toString()
                }
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(mine))
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(bought))
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(bought.map { "" }))
            }
            BUY -> answer.putInt("RESPONSE_CODE", USER_CANCELED).also { purchaseFlows += data.readString()!! }
        }
        reply.writeInt(1)
        answer.writeToParcel(reply, 0)
        return true
    }

    /** The store's product details, as Play Billing reads them: one yearly base plan at the product's price, after a free month. */
    private fun details(product: List<String>): String {
        val (id, title, period, micros) = product
        val price = "$" + String.format(Locale.US, "%.2f", micros.toLong() / 1e6)
        val phase = JSONObject().put("billingPeriod", period).put("priceCurrencyCode", "USD").put("formattedPrice", price)
            .put("priceAmountMicros", micros.toLong()).put("recurrenceMode", 1)
        // A free first month, as the store offers new subscribers: the plan screens show it on their buy button.
        val trial = JSONObject().put("billingPeriod", "P1M").put("priceCurrencyCode", "USD").put("formattedPrice", "Free")
            .put("priceAmountMicros", 0L).put("recurrenceMode", 2).put("billingCycleCount", 1)
        val offer = JSONObject().put("basePlanId", id.replace('_', '-')).put("offerIdToken", "offer-$id")
            .put("offerTags", JSONArray()).put("pricingPhases", JSONArray().put(trial).put(phase))
        return JSONObject().put("productId", id).put("type", "subs").put("title", title).put("name", title)
            .put("description", title).put("subscriptionOfferDetails", JSONArray().put(offer)).toString()
    }

    companion object {
        const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"
        const val BIND = "com.android.vending.billing.InAppBillingService.BIND"
        const val PACKAGE = "com.android.vending"

        // The service's calls that Play Billing 7.1.1 makes for the app's queries, by transaction code.
        private const val SUPPORTED = 1
        private const val SUPPORTED_EXTRA = 10
        private const val BUY = 8
        private const val PURCHASES = 11
        private const val DETAILS = 901
        private const val ACKNOWLEDGE = 902
        private const val OK = 0
        private const val USER_CANCELED = 1

        /** The store's products: id, title, period and price in micros of the catalog's paid yearly plans. */
        val PRODUCTS = mapOf(
            "basic_yearly" to listOf("basic_yearly", "Basic", "P1Y", "39990000"), // 655_1YEAR_BASE_PERPETUAL
            "advanced_yearly" to listOf("advanced_yearly", "Advanced", "P1Y", "89990000"), // 663_1YEAR_BASE_PERPETUAL
        )

        /** The product of each purchase flow asked for, as the backend stand-in keeps the requests it received. */
        @JvmStatic
        val purchaseFlows: MutableList<String> = CopyOnWriteArrayList()

        /** The products the user owns: none, unless a test sets the store paid. */
        @JvmStatic
        var owned: List<String> = emptyList()
    }
}

/**
 * Under Robolectric no package holds the Play Store's billing service: this package manager resolves its bind
 * intent to [PlayStore], which Robolectric then hands to the bind (robolectric.properties names this shadow for
 * every test, so the app's own start gets it; the app's code is unchanged).
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
class ShadowPlayStorePackageManager : ShadowApplicationPackageManager() {

    @Implementation
    override fun queryIntentServices(intent: Intent, flags: Int): List<ResolveInfo> {
        if (intent.action != PlayStore.BIND || intent.`package` != PlayStore.PACKAGE) return super.queryIntentServices(intent, flags)
        val service = ComponentName(PlayStore.PACKAGE, PlayStore::class.java.name)
        shadowOf(RuntimeEnvironment.getApplication())
            .setComponentNameAndServiceForBindServiceForIntent(Intent(intent).setComponent(service), service, PlayStore())
        return listOf(ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = service.packageName; name = service.className }
        })
    }
}
