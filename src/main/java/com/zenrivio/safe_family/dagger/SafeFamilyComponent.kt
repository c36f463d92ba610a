/*
 * A Dagger subcomponent built from SafeFamilyModule and tied to SafeFamilyScope, so its scoped
 * bindings are created once per component instance and shared by every handler it injects.
 */
package com.zenrivio.safe_family.dagger

import com.zenrivio.safe_family.action.DisableDeviceAdmin
import com.zenrivio.safe_family.action.DisableEnforcementSdk
import com.zenrivio.safe_family.action.EnableDeviceAdmin
import com.zenrivio.safe_family.action.InitializeEnforcementSdk
import com.zenrivio.safe_family.action.SaveAppRules
import dagger.Subcomponent

@SafeFamilyScope
@Subcomponent(modules = [SafeFamilyModule::class])
interface SafeFamilyComponent {

    fun inject (handler : SaveAppRules)

    fun inject (handler : EnableDeviceAdmin)

    fun inject (handler : InitializeEnforcementSdk)

    fun inject (handler : DisableDeviceAdmin)

    fun inject (handler : DisableEnforcementSdk)

}
