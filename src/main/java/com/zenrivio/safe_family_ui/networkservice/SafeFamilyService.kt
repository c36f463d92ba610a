/*
 * Declares the calls the UI makes against the family service. Most methods return nothing and
 * instead take a MutableLiveData that the implementation fills with the outcome, so a caller
 * creates and observes the LiveData before calling. Results arrive as a Bundle, a String or a
 * typed response model. The overloads without a LiveData give the caller no result channel.
 */
package com.zenrivio.safe_family_ui.networkservice

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.zenrivio.safe_family_ui.model.AllowedApps
import com.zenrivio.safe_family_ui.model.GetAppCategoriesResponse
import com.zenrivio.safe_family_ui.model.GetAppMetaDataResponse
import com.zenrivio.safe_family_ui.model.GetDomainCategoriesResponse
import com.zenrivio.safe_family_ui.model.GetUserPolicyResponse
import com.zenrivio.safe_family_ui.model.InstalledApps

interface SafeFamilyService {
    fun getUserDataAfterAccept(emailID: String, refID: String, liveData: MutableLiveData<Bundle>)
    fun acceptInvitation(refID: String, liveData: MutableLiveData<String>)
    fun getUserDataAfterDecline(emailID: String, liveData: MutableLiveData<String>)
    fun declineInvitation(
        invitationID: String,
        refID: String,
        liveData: MutableLiveData<String>
    )

    fun checkInvitationStatus(
        email: String,
        status: String,
        liveData: MutableLiveData<Bundle>
    )

    fun getAppCategories(liveData: MutableLiveData<GetAppCategoriesResponse>)
    fun getAppMetaData(
        liveData: MutableLiveData<GetAppMetaDataResponse>,
        appId: String
    )

    fun getDomainCategories(liveData: MutableLiveData<GetDomainCategoriesResponse>)
    /**
     * Takes no subscription or user IDs, though the matching endpoint needs both, so the
     * implementation must supply them itself.
     */
    fun getPolicies(liveData: MutableLiveData<GetUserPolicyResponse>)
    fun sendInstalledApps(installedApps: InstalledApps, liveData: MutableLiveData<String>)
    /**
     * Unlike the overload above, nothing reports the outcome back to the caller.
     */
    fun sendInstalledApps(appList: List<InstalledApps.App>)
    fun sendPermissionSlip(
        allowedApps: AllowedApps,
        subRefID: String,
        userRefID: String,
        liveData: MutableLiveData<String>
    )

    fun getAccountDetails(
        acctRefId: String,
        accountsDetailLiveData: MutableLiveData<Bundle>
    )

    fun getDecisions(liveData: MutableLiveData<String>)
    fun getDecisions()
    fun addDevice(
        subRefID: String,
        userRefID: String,
        liveData: MutableLiveData<String>
    )
}
