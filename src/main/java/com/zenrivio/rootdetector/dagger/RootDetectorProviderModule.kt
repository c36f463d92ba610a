package com.zenrivio.rootdetector.dagger

import dagger.Module

/** Root detection's bindings in AppComponents. */
@Module
class RootDetectorProviderModule
