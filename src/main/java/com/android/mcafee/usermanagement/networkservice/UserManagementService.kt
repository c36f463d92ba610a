package com.android.mcafee.usermanagement.networkservice

import androidx.lifecycle.MutableLiveData
import com.android.mcafee.common.utils.UsersData

/** The account's user-management calls. */
interface UserManagementService {
    /** Posts the users of the signed-in account (admin, children, members); null on failure. */
    fun getUsersService(usersLiveData: MutableLiveData<UsersData>)
}
