package com.zenrivio.pps.settings.dagger

/** Implemented by the Application: hands out the one [SettingsComponent]. */
interface SettingsComponentProvider {
    fun provideSettingsComponent(): SettingsComponent
}
