package com.zenrivio.safe_family_ui.networkservice

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.storage.AppStateManager
import com.google.gson.Gson
import com.zenrivio.android.debug.McLog
import com.zenrivio.safe_family.event.SaveAppRulesEvent
import com.zenrivio.safe_family_ui.model.AllowedApps
import com.zenrivio.safe_family_ui.model.DeclineInvitationModel
import com.zenrivio.safe_family_ui.model.Devices
import com.zenrivio.safe_family_ui.model.GetAppCategoriesResponse
import com.zenrivio.safe_family_ui.model.GetAppMetaDataResponse
import com.zenrivio.safe_family_ui.model.GetDomainCategoriesResponse
import com.zenrivio.safe_family_ui.model.GetUserPolicyResponse
import com.zenrivio.safe_family_ui.model.InstalledApps
import com.zenrivio.safe_family_ui.networkservice.api.SafeFamilyAPI
import com.zenrivio.safe_family_ui.networkservice.provider.ConfigProvider
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The family API (Einstein) over the "ChildPC" client. Each call runs on OkHttp's threads and posts
 * the HTTP status (as text) or the parsed body to the caller's LiveData.
 */
class SafeFamilyServiceImpl(
    private val configProvider: ConfigProvider,
    private val appStateManager: AppStateManager,
    private val okHttpClient: OkHttpClient
) : SafeFamilyService {

    private val api: SafeFamilyAPI by lazy {
        Retrofit.Builder()
            .baseUrl(configProvider.getParentalControlsBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create(SafeFamilyAPI::class.java)
    }

    /** Runs the call; the response (null when it failed to complete) goes to [onResult]. */
    private fun <T> enqueue(call: Call<T>, onResult: (Response<T>?) -> Unit) {
        call.enqueue(object : retrofit2.Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) = onResult(response)
            override fun onFailure(call: Call<T>, t: Throwable) {
                McLog.e(TAG, "${call.request().url}: ${t.message}")
                onResult(null)
            }
        })
    }

    private fun code(response: Response<*>?) = response?.code()?.toString() ?: NO_RESPONSE

    override fun getUserDataAfterAccept(emailID: String, refID: String, liveData: MutableLiveData<Bundle>) {
        enqueue(api.getUserData(emailID)) { r ->
            val bundle = Bundle().apply { putString("response", code(r)) }
            r?.body()?.data?.let { data ->
                val account = data.accounts.firstOrNull { it.accountRefID == refID }
                bundle.putString("dob", data.dateOfBirth)
                bundle.putString("roleID", account?.roleName)
                bundle.putString("nickname", account?.userNickName)
            }
            liveData.postValue(bundle)
        }
    }

    override fun acceptInvitation(refID: String, liveData: MutableLiveData<String>) {
        enqueue(api.acceptInvitation(refID)) { liveData.postValue(code(it)) }
    }

    override fun getUserDataAfterDecline(emailID: String, liveData: MutableLiveData<String>) {
        enqueue(api.getUserData(emailID)) { liveData.postValue(code(it)) }
    }

    override fun declineInvitation(invitationID: String, refID: String, liveData: MutableLiveData<String>) {
        enqueue(api.declineInvitation(invitationID, DeclineInvitationModel("DECLINED", refID))) {
            it?.body()?.close()
            liveData.postValue(code(it))
        }
    }

    /** The first invitation found: its id, role, expiry and nickname, with the status code. */
    override fun checkInvitationStatus(email: String, status: String, liveData: MutableLiveData<Bundle>) {
        enqueue(api.checkInvitation(email, status)) { r ->
            val bundle = Bundle()
            val invitation = r?.body()?.data?.firstOrNull()
            bundle.putString("response", if (r != null && r.isSuccessful && invitation == null) "404" else code(r))
            invitation?.let {
                bundle.putString("refID", it.invitationRefID)
                bundle.putString("roleID", it.receiverRole)
                bundle.putLong("expiryDate", it.expiryDate)
                bundle.putString("nickname", it.nickName)
                bundle.putString("dob", it.receiverDOB)
            }
            liveData.postValue(bundle)
        }
    }

    override fun getAppCategories(liveData: MutableLiveData<GetAppCategoriesResponse>) {
        enqueue(api.getAppCategories()) { r -> r?.body()?.let { liveData.postValue(it) } }
    }

    override fun getAppMetaData(liveData: MutableLiveData<GetAppMetaDataResponse>, appId: String) {
        enqueue(api.getAppMetaData(appId)) { r -> r?.body()?.let { liveData.postValue(it) } }
    }

    override fun getDomainCategories(liveData: MutableLiveData<GetDomainCategoriesResponse>) {
        enqueue(api.getDomainCategories()) { r -> r?.body()?.let { liveData.postValue(it) } }
    }

    override fun getPolicies(liveData: MutableLiveData<GetUserPolicyResponse>) {
        enqueue(api.getPolicies(appStateManager.subRefId(), appStateManager.userRefId())) { r ->
            r?.body()?.let { liveData.postValue(it) }
        }
    }

    override fun sendInstalledApps(installedApps: InstalledApps, liveData: MutableLiveData<String>) {
        enqueue(api.sendInstalledApps(installedApps.deviceId, installedApps)) {
            it?.body()?.close()
            liveData.postValue(code(it))
        }
    }

    override fun sendInstalledApps(appList: List<InstalledApps.App>) {
        val deviceId = appStateManager.cspClientId
        enqueue(api.sendInstalledApps(deviceId, InstalledApps(deviceId, appList))) { it?.body()?.close() }
    }

    override fun sendPermissionSlip(allowedApps: AllowedApps, subRefID: String, userRefID: String, liveData: MutableLiveData<String>) {
        enqueue(api.sendPermissionSlip(subRefID, userRefID, allowedApps)) { liveData.postValue(code(it)) }
    }

    /** Keeps the parent's e-mail (the account's user in the role "Parent"). */
    override fun getAccountDetails(acctRefId: String, accountsDetailLiveData: MutableLiveData<Bundle>) {
        enqueue(api.getAccountData(acctRefId)) { r ->
            val parent = r?.body()?.data?.users?.firstOrNull { it.role.roleName.equals("Parent", true) }
            parent?.emails?.firstOrNull()?.let { appStateManager.setParentEmailId(it.emailAddress) }
            accountsDetailLiveData.postValue(Bundle().apply { putString("response", if (parent == null) "" else code(r)) })
        }
    }

    override fun getDecisions(liveData: MutableLiveData<String>) {
        enqueue(api.getDecisions(appStateManager.cspClientId)) { r ->
            liveData.postValue(r?.body()?.let { Gson().toJson(it) } ?: code(r))
        }
    }

    /** The decisions for this device become the enforced app rules. */
    override fun getDecisions() {
        enqueue(api.getDecisions(appStateManager.cspClientId)) { r ->
            r?.body()?.let { SaveAppRulesEvent(Gson().toJson(it)).publish() }
        }
    }

    override fun addDevice(subRefID: String, userRefID: String, liveData: MutableLiveData<String>) {
        enqueue(api.addDevice(subRefID, userRefID, Devices(listOf(appStateManager.cspClientId)))) {
            it?.body()?.close()
            liveData.postValue(code(it))
        }
    }

    companion object {
        private const val TAG = "SafeFamilyServiceImpl"
        /** Posted when the request could not complete (no connection, timeout). */
        private const val NO_RESPONSE = "1001"
    }
}
