package com.zenrivio.vsm.ui.dagger

import dagger.Module

/** Managers of the VSM UI layer. */
@Module
class VSMUIManagerModule
