package com.zenrivio.ga.dagger

import dagger.Subcomponent

/** Subcomponent of AppComponents for the install-referrer (GA) module; nothing in it is injected yet. */
@Subcomponent
interface GAComponent
