/*
 * Prepares and saves the user list for a screen where users are picked for account deletion. The
 * caller's list is first cut down by dropping users whose email is in the stored deleted-accounts
 * JSON. sortAndModifyListData then orders it as admin on top, children next and everyone else
 * locked. Checkbox changes go through modifyCheckChangeForSelectionPositionAndNotify, which
 * carries an admin's selection over to the children. Chosen users are saved as Gson JSON in
 * AppStateManager, and the form getters read JSON back, returning null when the stored string is
 * empty.
 */
package com.android.mcafee.usermanagement.myaccount.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.mcafee.common.utils.Email
import com.android.mcafee.common.utils.User
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.DeviceStatus
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.usermanagement.myaccount.data.DeleteAccountConfirmationModel
import com.android.mcafee.usermanagement.myaccount.deleteaccount.DeleteAccountRequest
import com.android.mcafee.usermanagement.myaccount.deleteaccount.DeleteChildAccountRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

/**
 * subscription is read only by isExpiredUser; mStateManager holds every JSON string and flag this
 * class saves or loads.
 */
class DeleteAccountUserSelectionViewModel @Inject constructor(
    var subscription : Subscription,
    application: Application,
    var mStateManager: AppStateManager
) : AndroidViewModel(application) {

    /**
     * Always returns a new list, though the User objects in it are the caller's. When stored
     * deleted accounts exist and are not empty, users whose first email matches one of them,
     * ignoring case, are dropped; otherwise the result is a plain copy.
     */
    fun getMergedDeleteUserList(
        deleteUserList: MutableList<User>
    ): MutableList<User> {

        getDeletedAccountsList()?.run {
            if (this.isNotEmpty()) {
                return filterUserWithNonMatchingEmails(deleteUserList,
                    this
                ).toMutableList()
            }
        }

        return deleteUserList.toMutableList()
    }

    /**
     * Reorders a copy of the list into admin, then children, then all others. It also sets each
     * user's interaction, checked state and selectionMode: 1 for admin and children, 3 for the
     * rest. The flags land on the caller's User objects, since only the list is copied. Example:
     * [Member A, Child B, Admin C] gives [C, B, A] with C unchecked and true; [Member A, Admin C]
     * gives [C, A] with C checked and false.
     */
    fun sortAndModifyListData(
        userList: MutableList<User>
    ): Pair<MutableList<User>, Boolean> {

        val deleteInputList: MutableList<User> = mutableListOf()
        deleteInputList.addAll(userList)

        // Only the first user whose role name equals Admin, ignoring case, is lifted to the top;
        // any further admins fall into the locked group with mode 3.
        val adminUser: User? = deleteInputList.firstOrNull { it.role.roleName.equals( "Admin", true) }

        val childListFromAdminUser: MutableList<User> = mutableListOf()
        deleteInputList.filter { it.role.roleName.equals( "Child", true) && it != adminUser }.forEach {
            childListFromAdminUser.add(it)
        }

        //Remove admin user from original list
        adminUser?.run { deleteInputList.remove(this) }

        //Remove child users from original list
        deleteInputList.removeAll(childListFromAdminUser)

        //Save all other users list at this point
        val userListExceptChildUsers: MutableList<User> = deleteInputList.toMutableList()

        //Admin user will be at top
        adminUser?.run {
            this.isUIInteractionEnabled = true //Enabled interaction
            this.isCheckBoxEnabled = false //Not checked
            this.selectionMode = 1
        }

        //Second users will be in unchecked state: Child users
        childListFromAdminUser.forEach {
            it.isUIInteractionEnabled = true //Enabled interaction
            it.isCheckBoxEnabled = false //Not checked
            it.selectionMode = 1
        }

        //True when child users are present
        val hasChildUsers: Boolean = childListFromAdminUser.isNotEmpty()

        //Without child users the admin user is checked by default
        if( !hasChildUsers ) {
            // With no children to cascade to, the admin starts checked; with children it starts
            // unchecked.
            adminUser?.run { this.isCheckBoxEnabled = true }
        }

        //Rest of the users below child users
        userListExceptChildUsers.forEach {
            // Users who are neither the first admin nor a child can't be toggled and stay
            // unchecked.
            it.isUIInteractionEnabled = false //Disabled interaction
            it.isCheckBoxEnabled = false //Not checked
            it.selectionMode = 3
        }

        //Clear all data from original list and start adding to it
        deleteInputList.clear()

        //Top is admin user
        adminUser?.run { deleteInputList.add(this) }

        //Second child user list
        deleteInputList.addAll(childListFromAdminUser)

        //Rest at bottom
        deleteInputList.addAll(userListExceptChildUsers)

        return Pair(deleteInputList, hasChildUsers)
    }

    /**
     * Applies one checkbox change to the row at pos; when that row is an admin, the change
     * cascades to every Child row. Checking the admin checks and locks all children with mode 2;
     * unchecking unlocks and unchecks them with mode 1. notifyCallback gets each changed child's
     * index, never pos itself, and pos must be a valid index. Example: [Admin, Child, Child]
     * checked at pos 0 calls notifyCallback(1), then notifyCallback(2).
     */
    fun modifyCheckChangeForSelectionPositionAndNotify(
        isChecked: Boolean,
        pos: Int,
        deleteUserList: MutableList<User>,
        notifyCallback: (Int) -> Unit
    ) {

        // Set before the role checks, so a non-admin row changes only its own checked state.
        deleteUserList[pos].apply {
            this.isCheckBoxEnabled = isChecked
        }

        //If admin has selected on Check
        if (isChecked && deleteUserList[pos].role.roleName.equals("Admin", true)) {

            deleteUserList.forEachIndexed { childPosition, user ->

                //Search all child users
                if (user.role.roleName.equals( "Child", true)) {
                    deleteUserList[childPosition].apply {
                        this.isCheckBoxEnabled = true //Checked on all child users
                        this.isUIInteractionEnabled = false //Disabled click operation
                        this.selectionMode = 2
                    }

                    //Notify change in value
                    notifyCallback( childPosition )
                }
            }

        } else if (!isChecked && deleteUserList[pos].role.roleName.equals("Admin", true)) {

            deleteUserList.forEachIndexed { childPosition, user ->
                //Search all child users
                if (user.role.roleName.equals( "Child", true)) {
                    deleteUserList[childPosition].apply {
                        this.isUIInteractionEnabled = true //Enable click operation
                        this.isCheckBoxEnabled = false //Unchecked on all child users
                        this.selectionMode = 1
                    }

                    //Notify change in value
                    notifyCallback( childPosition )
                }
            }
        }
    }

    /**
     * Serializes the first admin row whatever its checked state; with no admin, Gson writes the
     * literal null.
     */
    fun saveDeleteAdminUserJSON(deleteUserList: MutableList<User>) {
        val userString = Gson().toJson(deleteUserList.firstOrNull { it.role.roleName.equals( "Admin", true)})
        mStateManager.setDeleteAdminUserJson(userString)
    }

    fun saveDeleteChildUserJSONList(deleteUserList: MutableList<User>) {
        val childUserList: MutableList<User> = mutableListOf()
        deleteUserList.filter { it.role.roleName.equals("Child", true) && it.isCheckBoxEnabled }.forEach {
            childUserList.add(it)
        }

        //Create JSON from Child list and save
        if( childUserList.isNotEmpty() ) {
            val userFormString = Gson().toJson(childUserList)
            mStateManager.setDeleteChildUserJsonList(userFormString)
        }
    }

    /**
     * Reads getDeleteAdminUserFormJson and returns null when that string is empty; otherwise Gson
     * maps it onto DeleteAccountRequest.
     */
    fun getDeleteAdminFormUserJSON(): DeleteAccountRequest? {

        val userData = mStateManager.getDeleteAdminUserFormJson()
        var adminDeleteData: DeleteAccountRequest? = null
        if (userData.isNotEmpty()) {
            adminDeleteData = Gson().fromJson(userData, DeleteAccountRequest::class.java)
        }

        return adminDeleteData
    }

    fun getDeleteChildFormUserJSONList(): MutableList<DeleteChildAccountRequest>? {

        val userData = mStateManager.getDeleteChildUserFormJsonList()

        var childDeleteData: MutableList<DeleteChildAccountRequest>? = null
        if (userData.isNotEmpty()) {
            // The TypeToken keeps the element type past erasure, so Gson builds
            // DeleteChildAccountRequest objects instead of generic maps.
            val listType = object : TypeToken<MutableList<DeleteChildAccountRequest>>() {}.type
            childDeleteData = Gson().fromJson(userData, listType) as MutableList<DeleteChildAccountRequest>
        }

        return childDeleteData
    }

    /**
     * Same empty-means-null rule; this list feeds getMergedDeleteUserList.
     */
    fun getDeletedAccountsList(): MutableList<DeleteAccountConfirmationModel>? {
        val deletedAccountsData = mStateManager.getDeletedAccountsList()
        var deletedAccountsList: MutableList<DeleteAccountConfirmationModel>? = null
        if (deletedAccountsData.isNotEmpty()) {
            val listType = object : TypeToken<MutableList<DeleteAccountConfirmationModel>>() {}.type
            deletedAccountsList = Gson().fromJson(deletedAccountsData, listType) as MutableList<DeleteAccountConfirmationModel>
        }
        return deletedAccountsList
    }

    fun getDeleteUserJSONList(): MutableList<User>? {
        val userData = mStateManager.getDeleteUserJsonList()

        val type = object  : TypeToken<MutableList<User>>() {}.type

        var childDeleteData: MutableList<User>? = null
        if (userData.isNotEmpty()) {
            childDeleteData = Gson().fromJson(userData, type) as MutableList<User>
        }

        return childDeleteData
    }

    // Keeps only the users whose first email is not among the already deleted accounts.
    fun filterUserWithNonMatchingEmails(
        allUserAccountsList: MutableList<User>,
        deletedAccountsList: MutableList<DeleteAccountConfirmationModel>
    ): MutableList<User> {
        return allUserAccountsList.map { (it.emails[0] as Email).emailAddress.lowercase() }
            .subtract(
                deletedAccountsList.map { it.email.lowercase() }.toSet()
            ).run {
                allUserAccountsList.filter {
                    this.contains((it.emails[0] as Email).emailAddress.lowercase())
                }
            }.toMutableList()
    }

    /**
     * Substring match ignoring case: a subStatus of EXPIRED gives true, ACTIVE gives false, and
     * null gives false because null == false is false.
     */
    fun isExpiredUser(): Boolean = subscription.subStatus?.contains(DeviceStatus.ACTIVE.name,
        ignoreCase = true
    ) == false

    /**
     * Returns true when a checked admin user is in the list.
     */
    fun isAdminSelected(deleteUserList: MutableList<User>): Boolean {

        return deleteUserList.filter {
            it.role.roleName.equals("Admin", true) && it.isCheckBoxEnabled
        }.isNotEmpty()
    }

    /**
     * Resets the child index to 0 and blanks both form JSON strings, the empty value the form
     * getters above treat as no data.
     */
    fun clearDeleteFormData() {
        mStateManager.apply {
            setChildUserIndex(0)
            setDeleteChildUserFormJsonList("") //Clear data
            setDeleteAdminUserFormJson("") //Clear data

        }
    }
    fun setUserFromDeleteSelection (isUserFromDeleteSelection: Boolean) {
        mStateManager.setUserFromDeleteSelection(isUserFromDeleteSelection)
    }

}
