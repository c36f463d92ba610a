package com.zenrivio.vsm.ui.dagger

import dagger.Module

/** View models of the VSM screens, keyed by class into the app's ViewModelFactory map. */
@Module
abstract class VSMViewModelModule
