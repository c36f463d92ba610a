/*
 * Declares a Dagger subcomponent that fills the injected fields of the VSM action classes from
 * bindings in ModuleStateManagerModule and from whatever its parent graph exposes. A caller gets
 * an instance of it from its parent component, then calls the inject overload that matches the
 * concrete action type. Dagger picks the overload by static type, so an action passed as a
 * supertype would not get its own fields filled. Bindings scoped with VSMScope live as long as one
 * instance of this subcomponent, so actions injected through the same instance share them.
 */
package com.zenrivio.vsm.dagger

import com.zenrivio.vsm.actions.ActionInitializeVSM
import com.zenrivio.vsm.actions.ActionPerformAppScanPostEula
import com.zenrivio.vsm.actions.ActionQueryVSMScanState
import com.zenrivio.vsm.actions.ActionVSMCancelScan
import com.zenrivio.vsm.actions.ActionVSMCancelUpdate
import com.zenrivio.vsm.actions.ActionVSMCheckThreatsVanished
import com.zenrivio.vsm.actions.ActionVSMCleanUpDanglingThreats
import com.zenrivio.vsm.actions.ActionVSMConfiguration
import com.zenrivio.vsm.actions.ActionVSMDeleteFileThreats
import com.zenrivio.vsm.actions.ActionVSMDeleteThreat
import com.zenrivio.vsm.actions.ActionVSMGetThreats
import com.zenrivio.vsm.actions.ActionVSMGetThreatsCount
import com.zenrivio.vsm.actions.ActionVSMGetThreatsWithLiveData
import com.zenrivio.vsm.actions.ActionVSMIgnoreThreat
import com.zenrivio.vsm.actions.ActionVSMManagement
import com.zenrivio.vsm.actions.ActionVSMMcsDebugHandler
import com.zenrivio.vsm.actions.ActionVSMQuarantineThreat
import com.zenrivio.vsm.actions.ActionVSMRequestScanReport
import com.zenrivio.vsm.actions.ActionVSMStartScan
import com.zenrivio.vsm.actions.ActionVSMStartUpdate
import com.zenrivio.vsm.actions.ActionVSMTrustAppThreat
import com.zenrivio.vsm.actions.ActionVSMUnQuarantineThreat
import com.zenrivio.vsm.actions.ActionVSMUnTrustAppThreat
import com.zenrivio.vsm.storage.dagger.ModuleStateManagerModule
import dagger.Subcomponent

/**
 * Ties the subcomponent to VSMScope, which lets ModuleStateManagerModule declare bindings cached
 * per subcomponent instance. A binding in that module with any other scope makes Dagger fail at
 * compile time.
 */
@VSMScope
@Subcomponent(modules = [
    ModuleStateManagerModule::class ]
)
interface VSMComponent {
    
    /**
     * Each inject method returns nothing and only populates the object passed in. A new action
     * class needs its own overload here before Dagger can fill it through this component.
     */
    fun inject(actionInitializeVSM: ActionInitializeVSM)
    
    fun inject(actionPerformAppScanPostEula: ActionPerformAppScanPostEula)

    fun inject(actionQueryVSMScanState: ActionQueryVSMScanState)

    fun inject(actionVSMCancelScan: ActionVSMCancelScan)

    fun inject(actionVSMCancelUpdate: ActionVSMCancelUpdate)

    fun inject(actionVSMCheckThreatsVanished: ActionVSMCheckThreatsVanished)

    fun inject(actionVSMCleanUpDanglingThreats: ActionVSMCleanUpDanglingThreats)

    fun inject(actionVSMConfiguration: ActionVSMConfiguration)

    fun inject(actionVSMDeleteFileThreats: ActionVSMDeleteFileThreats)

    fun inject(actionVSMDeleteThreat: ActionVSMDeleteThreat)

    fun inject(actionVSMGetThreats: ActionVSMGetThreats)

    fun inject(actionVSMGetThreatsCount: ActionVSMGetThreatsCount)

    fun inject(actionVSMGetThreatsWithLiveData: ActionVSMGetThreatsWithLiveData)

    fun inject(actionVSMIgnoreThreat: ActionVSMIgnoreThreat)

    fun inject(actionVSMManagement: ActionVSMManagement)

    fun inject(actionVSMMcsDebugHandler: ActionVSMMcsDebugHandler)

    fun inject(actionVSMQuarantineThreat: ActionVSMQuarantineThreat)

    fun inject(actionVSMRequestScanReport: ActionVSMRequestScanReport)

    fun inject(actionVSMStartScan: ActionVSMStartScan)

    fun inject(actionVSMStartUpdate: ActionVSMStartUpdate)

    fun inject(actionVSMTrustAppThreat: ActionVSMTrustAppThreat)

    fun inject(actionVSMUnQuarantineThreat: ActionVSMUnQuarantineThreat)

    fun inject(actionVSMUnTrustAppThreat: ActionVSMUnTrustAppThreat)
}
