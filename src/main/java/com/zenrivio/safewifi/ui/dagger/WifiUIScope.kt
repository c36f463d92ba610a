package com.zenrivio.safewifi.ui.dagger

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class WifiUIScope
