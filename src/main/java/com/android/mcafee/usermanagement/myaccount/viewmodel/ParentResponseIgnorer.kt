/*
 * A (Bundle) -> Unit consumer that does nothing with the bundle.
 */
package com.android.mcafee.usermanagement.myaccount.viewmodel

import android.os.Bundle

object ParentResponseIgnorer : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // Intentionally ignored.
    }
}
