/*
 * Keeps one weakly cached Samsung in-app purchase helper in production mode and disposes it on
 * disconnect.
 */
package unnamed

import android.content.Context
import com.samsung.android.sdk.iap.lib.helper.HelperDefine
import com.samsung.android.sdk.iap.lib.helper.IapHelper
import java.lang.ref.WeakReference

object SamsungBillingConnection {

    /**
     * A weak reference, so once the helper is collected the next call builds a fresh one.
     */
    private var billingClientRef: WeakReference<IapHelper>? = null

    fun getBillingClient(context: Context): IapHelper {
        var billingClient = billingClientRef?.get()

        if (billingClient == null) {
            // Uses the application context, and sets production mode only when a new helper is
            // created.
            billingClient = IapHelper.getInstance(context.applicationContext)?.apply {
                setOperationMode(HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION)
            }
            billingClientRef = WeakReference(billingClient)
        }

        return billingClient as IapHelper
    }

    fun disconnect(context: Context) {
        val billingClient = getBillingClient(context)
        // Obtains the helper first, creating one if none is cached, then disposes it.
        billingClient.dispose()
    }
}
