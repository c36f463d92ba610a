/*
 * Contract for starting a sync of the user's UDC asset data.
 */
package com.android.mcafee.activation.udc

interface UDCManager {
    fun syncUDC()
}
