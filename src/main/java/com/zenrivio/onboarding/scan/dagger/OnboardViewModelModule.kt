package com.zenrivio.onboarding.scan.dagger

import androidx.lifecycle.ViewModel
import com.android.mcafee.dagger.ViewModelKey
import com.zenrivio.onboarding.scan.ui.viewmodels.MainScanViewModel
import com.zenrivio.onboarding.scan.ui.viewmodels.WifiSystemMoreInfoViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/** View models of the onboarding scan screens, keyed by class into the app's ViewModelFactory map. */
@Module
abstract class OnboardViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(MainScanViewModel::class)
    abstract fun mainScanViewModel(viewModel: MainScanViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WifiSystemMoreInfoViewModel::class)
    abstract fun wifiSystemMoreInfoViewModel(viewModel: WifiSystemMoreInfoViewModel): ViewModel
}
