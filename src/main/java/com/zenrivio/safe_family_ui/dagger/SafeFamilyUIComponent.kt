/*
 * Declares a Dagger subcomponent built from both network modules that member-injects four action
 * classes. SafeFamilyUIScope bindings such as ChildDeleteAccountAPI exist once per component
 * instance.
 */
package com.zenrivio.safe_family_ui.dagger

import com.zenrivio.safe_family_ui.action.ActionGetParentAccountDetails
import com.zenrivio.safe_family_ui.action.DeleteChildAccountAction
import com.zenrivio.safe_family_ui.action.GetDecisionsAction
import com.zenrivio.safe_family_ui.action.InstalledAppAction

import dagger.Subcomponent

@SafeFamilyUIScope
@Subcomponent(
    modules = arrayOf(
        SafeFamilyServicesModule::class, ChildDeleteAccountModule::class
    )
)
interface SafeFamilyUIComponent {

    fun inject(action: ActionGetParentAccountDetails)
    fun inject(action: DeleteChildAccountAction)
    fun inject(action: InstalledAppAction)
    fun inject(action: GetDecisionsAction)

}
