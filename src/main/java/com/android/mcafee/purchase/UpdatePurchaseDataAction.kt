package com.android.mcafee.purchase

import android.app.Application
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import org.json.JSONObject
import javax.inject.Inject

/** Stores the store payment option that the event carries ("payment_option"), which decides the [Purchase] type. */
class UpdatePurchaseDataAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mProductSettings: ProductSettings

    override fun run() {
        super.run()
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
        val option = event.data["payment_option"] as? String ?: return
        val json = JSONObject().put(ProductConfig.ANDROID_PLAY_STORE_PAYMENT_OPTION.configName, option)
        mProductSettings.updateProductSettings(json.toString(), true)
    }
}
