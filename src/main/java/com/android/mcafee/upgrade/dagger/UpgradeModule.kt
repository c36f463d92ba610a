package com.android.mcafee.upgrade.dagger

import dagger.Module

/** The upgrade part's bindings; its orchestrators come from OrchestrationModule. */
@Module
class UpgradeModule
