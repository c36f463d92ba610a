/*
 * A runtime-retained javax.inject scope; Dagger keeps one instance per SafeFamilyComponent for
 * each binding marked with it.
 */
package com.zenrivio.safe_family.dagger

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SafeFamilyScope {
}
