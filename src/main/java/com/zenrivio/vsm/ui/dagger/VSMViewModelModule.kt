package com.zenrivio.vsm.ui.dagger

import androidx.lifecycle.ViewModel
import com.android.mcafee.dagger.ViewModelKey
import com.zenrivio.vsm.ui.viewmodel.SmartScanProgressViewModel
import com.zenrivio.vsm.ui.viewmodel.ThreatListViewModel
import com.zenrivio.vsm.ui.viewmodel.VSMMainScanViewModel
import com.zenrivio.vsm.ui.viewmodel.VSMSettingsViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/** View models of the VSM screens, keyed by class into the app's ViewModelFactory map. */
@Module
abstract class VSMViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(ThreatListViewModel::class)
    abstract fun threatListViewModel(viewModel: ThreatListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(VSMMainScanViewModel::class)
    abstract fun vsmMainScanViewModel(viewModel: VSMMainScanViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(VSMSettingsViewModel::class)
    abstract fun vsmSettingsViewModel(viewModel: VSMSettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SmartScanProgressViewModel::class)
    abstract fun smartScanProgressViewModel(viewModel: SmartScanProgressViewModel): ViewModel
}
