package com.zenrivio.homeprotection.dagger

import dagger.Subcomponent

/** Subcomponent of AppComponents for home-network protection. */
@Subcomponent
interface ShpComponent
