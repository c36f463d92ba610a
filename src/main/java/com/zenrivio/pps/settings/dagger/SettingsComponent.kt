package com.zenrivio.pps.settings.dagger

import dagger.Subcomponent

/** Subcomponent of AppComponents for the settings module; nothing in it is injected yet. */
@Subcomponent
interface SettingsComponent
