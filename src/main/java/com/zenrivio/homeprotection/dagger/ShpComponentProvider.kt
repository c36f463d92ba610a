package com.zenrivio.homeprotection.dagger

/** Implemented by the Application: hands out the one [ShpComponent]. */
interface ShpComponentProvider {
    fun getShpComponent(): ShpComponent
}
