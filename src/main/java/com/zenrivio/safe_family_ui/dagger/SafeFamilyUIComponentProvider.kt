/*
 * Lets a host expose the shared SafeFamilyUIComponent to code that needs injection.
 */
package com.zenrivio.safe_family_ui.dagger

interface SafeFamilyUIComponentProvider {
    val safeFamilyUIComponent: SafeFamilyUIComponent
}
