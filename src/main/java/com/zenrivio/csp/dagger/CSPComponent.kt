/*
 * Dagger subcomponent in CSPScope, built from CSPManagerModule, whose one job is filling the
 * injected fields of GetCSPTokensAction.
 */
package com.zenrivio.csp.dagger

import com.zenrivio.csp.action.GetCSPTokensAction
import com.zenrivio.csp.services.dagger.CSPManagerModule
import dagger.Subcomponent

@CSPScope
@Subcomponent(modules = [CSPManagerModule::class])
interface CSPComponent {
    fun inject(getCSPTokensAction: GetCSPTokensAction)
}
