package com.android.mcafee.usermanagement.networkservice

import androidx.lifecycle.MutableLiveData
import com.android.mcafee.common.utils.UsersData
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Reads the account's users from Einstein with the account id of the signed-in user's token. */
class UserManagementServiceImpl(
    private val api: UserManagementApi,
    private val appStateManager: AppStateManager
) : UserManagementService {

    override fun getUsersService(usersLiveData: MutableLiveData<UsersData>) {
        api.getAccountUsers(appStateManager.acctRefId()).enqueue(object : Callback<UsersData> {
            override fun onResponse(call: Call<UsersData>, response: Response<UsersData>) {
                McLog.d(TAG, "getUsers " + response.code())
                usersLiveData.postValue(response.body())
            }

            override fun onFailure(call: Call<UsersData>, t: Throwable) {
                McLog.d(TAG, "getUsers failed " + t.message)
                usersLiveData.postValue(null)
            }
        })
    }

    companion object {
        private const val TAG = "UserManagementService"
    }
}
