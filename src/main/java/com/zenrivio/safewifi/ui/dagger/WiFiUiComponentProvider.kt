package com.zenrivio.safewifi.ui.dagger

/** Gives the Safe Wi-Fi UI actions the subcomponent they inject from. */
interface WiFiUiComponentProvider {
    fun getWifiUIComponent(): WifiUiComponent
}
