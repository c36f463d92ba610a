package com.zenrivio.rootdetector.dagger

import dagger.Subcomponent

/** Subcomponent of AppComponents for root detection. */
@Subcomponent
interface RootDetectorComponent
