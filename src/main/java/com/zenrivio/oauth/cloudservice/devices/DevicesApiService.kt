/*
 * Contract for requesting a device reference; results arrive as published events.
 */
package com.zenrivio.oauth.cloudservice.devices

interface DevicesApiService {
    fun getDeviceRefId(fromSignIn: Boolean, type: String)
}
