package com.zenrivio.csp.dagger

/** Implemented by the Application: hands out the one [CSPComponent]. */
interface CSPComponentProvider {
    fun getCSPComponent(): CSPComponent
}
