package com.zenrivio.safewifi.ui.dagger

import androidx.lifecycle.ViewModel
import com.android.mcafee.dagger.ViewModelKey
import com.zenrivio.safewifi.ui.viewmodel.TrustWifiListViewModel
import com.zenrivio.safewifi.ui.viewmodel.WifiScanInfoViewModel
import com.zenrivio.safewifi.ui.viewmodel.WifiScanResultViewModel
import com.zenrivio.safewifi.ui.viewmodel.WifiScanViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class WifiViewModelModule {
    @Binds @IntoMap @ViewModelKey(WifiScanViewModel::class)
    abstract fun bindWifiScanViewModel(viewModel: WifiScanViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(WifiScanResultViewModel::class)
    abstract fun bindWifiScanResultViewModel(viewModel: WifiScanResultViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(WifiScanInfoViewModel::class)
    abstract fun bindWifiScanInfoViewModel(viewModel: WifiScanInfoViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(TrustWifiListViewModel::class)
    abstract fun bindTrustWifiListViewModel(viewModel: TrustWifiListViewModel): ViewModel
}
