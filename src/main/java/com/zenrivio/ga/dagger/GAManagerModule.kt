package com.zenrivio.ga.dagger

import dagger.Module

/** The GA module's bindings for AppComponents; the module ships no manager of its own. */
@Module
class GAManagerModule
