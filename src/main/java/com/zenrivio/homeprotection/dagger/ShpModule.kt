package com.zenrivio.homeprotection.dagger

import dagger.Module

/** Home-network protection's bindings in AppComponents. */
@Module
class ShpModule
