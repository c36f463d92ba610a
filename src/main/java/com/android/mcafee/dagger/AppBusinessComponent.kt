/*
 * Declares a Dagger subcomponent that sets the injected members of the chain and action objects
 * passed to its inject methods. It is created through AppComponents.appBusinessComponent() and
 * lists no modules, so its bindings come from that parent graph.
 */
package com.android.mcafee.dagger

import com.android.mcafee.chains.actions.ActionGAFetchResponse
import com.android.mcafee.chains.actions.InitializeFailed
import com.android.mcafee.chains.actions.InitializeSuccess
import com.android.mcafee.chains.actions.NotifyEulaAcceptedToSplashChainAction
import com.android.mcafee.chains.actions.ReadFailed
import com.android.mcafee.chains.actions.ReadSuccess
import com.android.mcafee.chains.onboarding.impl.EulaCheckGuardChain
import com.android.mcafee.chains.onboarding.impl.InternetConnectivityCheckChain
import com.android.mcafee.chains.onboarding.impl.LoadStaticConfigChain
import com.android.mcafee.ui.framework.action.ActionRefreshToken

import dagger.Subcomponent

/**
 * Classes scoped this way get one instance per subcomponent instance, so they are shared only
 * across inject calls made on that same instance.
 */
@AppBusinessScope
@Subcomponent
interface AppBusinessComponent {

    fun inject(event: ActionGAFetchResponse)

    fun inject(event: InitializeFailed)
    fun inject(event: InitializeSuccess)

    fun inject(event: NotifyEulaAcceptedToSplashChainAction)

    fun inject(event: ReadFailed)
    fun inject(event: ReadSuccess)

    fun inject(chainAction: EulaCheckGuardChain)
    fun inject(chainAction: InternetConnectivityCheckChain)
    fun inject(chainAction: LoadStaticConfigChain)

    fun inject(event: ActionRefreshToken)
}
