package com.zenrivio.wifi.dagger

/** Gives the Wi-Fi actions the subcomponent they inject from. */
interface WifiComponentProvider {
    fun provideWifiComponent(): WifiComponent
}
