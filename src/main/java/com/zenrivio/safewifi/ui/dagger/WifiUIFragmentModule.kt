package com.zenrivio.safewifi.ui.dagger

import dagger.Module

/**
 * The Safe Wi-Fi screens' injectors (@ContributesAndroidInjector). The fragments under
 * safewifi/ui/fragment do not compile yet (their bindings and layouts are missing), so none is
 * bound here yet.
 */
@Module
abstract class WifiUIFragmentModule
