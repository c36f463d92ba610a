/*
 * Exposes a SafeFamilyComponent so that code holding an implementer can reach the subcomponent's
 * inject methods.
 */
package com.zenrivio.safe_family.dagger

interface SafeFamilyComponentProvider {

    val safeFamilyComponent: SafeFamilyComponent

}
