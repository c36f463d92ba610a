package com.zenrivio.onboarding.scan.dagger

import dagger.Module

/** Injectors of the onboarding scan screens. */
@Module
abstract class OnboardUIFragmentModule
