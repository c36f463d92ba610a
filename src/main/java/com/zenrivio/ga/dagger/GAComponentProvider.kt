package com.zenrivio.ga.dagger

/** Implemented by the Application: hands out the one [GAComponent]. */
interface GAComponentProvider {
    fun getGAComponent(): GAComponent
}
