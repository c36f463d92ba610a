package com.zenrivio.csp.dagger

import javax.inject.Scope

/** Objects shared inside one CSPComponent. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CSPScope
