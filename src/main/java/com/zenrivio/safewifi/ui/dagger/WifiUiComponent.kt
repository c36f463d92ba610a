/*
 * Declares a Dagger subcomponent that fills the injected members of wifi UI objects created
 * outside Dagger, such as actions, the state manager, the dashboard card builders and a
 * notification worker. Each overload takes one concrete type and populates its members from
 * bindings this component or its parent provides. A class gets nothing until it calls its own
 * overload, and it must do so before it reads those members. Bindings marked with WifiUIScope are
 * created once per component instance and shared by all objects injected through it.
 */
package com.zenrivio.safewifi.ui.dagger

import com.zenrivio.safewifi.ui.action.ActionAddTrustedWifi
import com.zenrivio.safewifi.ui.action.ActionDeleteTrustedWifi
import com.zenrivio.safewifi.ui.action.ActionGetWifiStateOnSmartScan
import com.zenrivio.safewifi.ui.action.ActionLaunchDisconnectWifiSuccess
import com.zenrivio.safewifi.ui.action.ActionLocationPermissionCard
import com.zenrivio.safewifi.ui.action.ActionLogout
import com.zenrivio.safewifi.ui.action.ActionPostWifiEventsOnSmartScan
import com.zenrivio.safewifi.ui.action.ActionSaveWifiState
import com.zenrivio.safewifi.ui.action.ActionSaveWifiStateOnSmartScan
import com.zenrivio.safewifi.ui.action.ActionSecureWifiConnect
import com.zenrivio.safewifi.ui.action.ActionShowOpenWifiNotification
import com.zenrivio.safewifi.ui.action.ActionTrustedWifiRename
import com.zenrivio.safewifi.ui.action.ActionWifiScanSkippedOnboarding
import com.zenrivio.safewifi.ui.action.OpenWifiNotificationCAAction
import com.zenrivio.safewifi.ui.action.unsafe.AttackNotificationWorker
import com.zenrivio.safewifi.ui.action.unsafe.UnsafeWifiDetectedAction
import com.zenrivio.safewifi.ui.dashboard.cards.SMBWIFIDashboardCardBuilderImpl
import com.zenrivio.safewifi.ui.dashboard.cards.WIFIDashboardCardBuilderImpl
import com.zenrivio.safewifi.ui.storage.WifiStateManagerImpl

import dagger.Subcomponent

/**
 * The overload is chosen by the static type of the argument, so a subclass passed as its parent
 * type gets only the parent's members filled.
 */
@WifiUIScope
@Subcomponent()
interface WifiUiComponent {
    fun inject(actionShowOpenWifiNotification: ActionShowOpenWifiNotification)
    fun inject(actionTrustedWifiRename: ActionTrustedWifiRename)
    fun inject(actionSecureWifiConnect: ActionSecureWifiConnect)
    fun inject(actionWifiScanSkipped: ActionWifiScanSkippedOnboarding)
    fun inject(actionGetWifiStateOnSmartScan: ActionGetWifiStateOnSmartScan)
    fun inject(actionLaunchDisconnectWifiSuccess: ActionLaunchDisconnectWifiSuccess)
    fun inject(actionAddTrustedWifi: ActionAddTrustedWifi)
    fun inject(actionSaveWifiStateOnSmartScan: ActionSaveWifiStateOnSmartScan)
    fun inject(actionPostWifiEventsOnSmartScan: ActionPostWifiEventsOnSmartScan)
    fun inject(actionDeleteTrustedWifi: ActionDeleteTrustedWifi)
    fun inject(actionSaveWifiState: ActionSaveWifiState)
    fun inject(wifiStateManagerImpl: WifiStateManagerImpl)
    fun inject(wifiDashboardCardBuilderImpl: WIFIDashboardCardBuilderImpl)
    /**
     * The parameter name repeats the one above, but the type differs, so this is a separate
     * overload for SMBWIFIDashboardCardBuilderImpl.
     */
    fun inject(wifiDashboardCardBuilderImpl: SMBWIFIDashboardCardBuilderImpl)
    fun inject(attackNotificationWorker: AttackNotificationWorker)
    fun inject(actionLogout: ActionLogout)
    fun inject(actionLocationPermissionCard: ActionLocationPermissionCard)
    fun inject(openWifiNotificationCAAction: OpenWifiNotificationCAAction)
    fun inject(unsafeWifiDetectedAction: UnsafeWifiDetectedAction)
}
