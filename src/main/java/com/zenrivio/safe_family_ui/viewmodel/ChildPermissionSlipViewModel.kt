/*
 * Sends a child's request to allow one app for a duration and fetches app metadata, each through
 * SafeFamilyService. Both methods pass a LiveData field to the service and return that same field,
 * so every call's result lands in one shared observable per flow. Because LiveData keeps its last
 * value, a new observer may see the previous result until the new one is posted.
 */
package com.zenrivio.safe_family_ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.safe_family_ui.model.AllowedApps
import com.zenrivio.safe_family_ui.model.AllowlistApps
import com.zenrivio.safe_family_ui.model.GetAppMetaDataResponse
import com.zenrivio.safe_family_ui.model.OperatingSystem
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService
import javax.inject.Inject

/**
 * Used to send request for Permission slip
 *
 */
class ChildPermissionSlipViewModel @Inject constructor(
    application: Application,
    private val mStateManager: AppStateManager,
    private val safeFamilyService: SafeFamilyService
): AndroidViewModel(application) {

    companion object

    var permissionSentLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * API call to send permission slip request on server
     */
    fun sendPermissionSlip(packageName: String, duration: String): LiveData<String> {
        // Wraps the package in an allowlist of type "application"; the first OperatingSystem list
        // holds a single empty string alongside the one-package list.
        val allowedApps = AllowedApps(duration, AllowlistApps(OperatingSystem(listOf(""), listOf(packageName)), "application"))
        // Subscription and user reference ids are read from AppStateManager at call time, not
        // cached.
        safeFamilyService.sendPermissionSlip(allowedApps, mStateManager.subRefId(), mStateManager.userRefId(), permissionSentLiveData)
        return permissionSentLiveData
    }

    val appMetaDataResponseLiveData = MutableLiveData<GetAppMetaDataResponse>()
    fun getAppMetaData(appId: String): LiveData<GetAppMetaDataResponse> {
        safeFamilyService.getAppMetaData(appMetaDataResponseLiveData, appId)
        return appMetaDataResponseLiveData
    }
}
