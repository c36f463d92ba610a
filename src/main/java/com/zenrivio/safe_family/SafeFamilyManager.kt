/*
 * Declares the switches for device admin, app rules, app blocking, web control and logging.
 */
package com.zenrivio.safe_family

interface SafeFamilyManager {
    fun enableDeviceAdmin(fromSettings: Boolean)
    fun saveAppRules(json: String)
    fun enableAppBlocking()
    fun disableAppBlocking()
    fun enableWebControl()
    fun disableWebControl()
    fun enableOrDisableLogs()
}
