package com.zenrivio.onboarding.scan.dagger

import dagger.Module

/** View models of the onboarding scan screens, keyed by class into the app's ViewModelFactory map. */
@Module
abstract class OnboardViewModelModule
