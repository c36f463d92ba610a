package com.zenrivio.wifi.dagger

import com.zenrivio.wifi.ActionInitWifi
import com.zenrivio.wifi.ActionStopWifi
import com.zenrivio.wifi.WifiServiceHandler
import dagger.Subcomponent

@Subcomponent
interface WifiComponent {
    fun inject(action: ActionInitWifi)
    fun inject(action: ActionStopWifi)
    fun inject(handler: WifiServiceHandler)
}
