package com.zenrivio.rootdetector.dagger

/** Implemented by the Application: hands out the one [RootDetectorComponent]. */
interface RootDetectorComponentProvider {
    fun getRootDetectorComponent(): RootDetectorComponent
}
