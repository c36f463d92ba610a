/*
 * Reads JSON strings kept by AppStateManager and turns them into category lists and
 * blocked-category filters for screen-time screens, using Gson. The two parse methods also cache
 * their whole response in the lateinit fields, so those fields can only be read after the matching
 * parse call. The two filter methods parse the stored policy again on each call. They take their
 * list from the first policy group marked as the default time span.
 */
package com.zenrivio.safe_family_ui.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.android.mcafee.storage.AppStateManager
import com.google.gson.GsonBuilder
import com.zenrivio.safe_family_ui.model.AppCategory
import com.zenrivio.safe_family_ui.model.DomainCategory
import com.zenrivio.safe_family_ui.model.GetAppCategoriesResponse
import com.zenrivio.safe_family_ui.model.GetDomainCategoriesResponse
import com.zenrivio.safe_family_ui.model.GetUserPolicyResponse

import javax.inject.Inject

class ScreenTimeFiltersViewModel @Inject constructor(
    application: Application,
    mStateManager: AppStateManager
) : AndroidViewModel(application) {

    private var appStateManager = mStateManager
    /**
     * Set only by parseAppCategories, and webCategories only by parseWebCategories; reading either
     * one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appCategories: GetAppCategoriesResponse
    lateinit var webCategories: GetDomainCategoriesResponse

    //Parse AppCategories from the Json string stored in the app state
    fun parseAppCategories(): ArrayList<AppCategory> {
        // A new Gson instance is built on each call, and the stored string is parsed again every
        // time; only the cached response field outlives the call.
        val gson = GsonBuilder().create()
        val categories = gson.fromJson(
            appStateManager.getAppCategoriesList(),
            GetAppCategoriesResponse::class.java
        )
        appCategories = categories
        return appCategories.categories
    }

    //Parse webCategories from the Json string stored in the app state
    fun parseWebCategories(): ArrayList<DomainCategory> {
        val gson = GsonBuilder().create()
        val categories = gson.fromJson(
            appStateManager.getDomainCategoriesList(),
            GetDomainCategoriesResponse::class.java
        )
        webCategories = categories
        return webCategories.categories as ArrayList<DomainCategory>
    }

    fun getAndroidAppFilters(): ArrayList<String> {
        val gson = GsonBuilder().create()
        val policyResponse = gson.fromJson(
            appStateManager.getPolicyResponse(), GetUserPolicyResponse::class.java
        )
        // Only the first group with isDefaultTimeSpan counts, and any later default groups are
        // ignored.
        for (policyGroup in policyResponse.policygroups) {
            if (policyGroup.isDefaultTimeSpan) {
                return policyGroup.policies.categoriesAppBlocked.os.android as ArrayList<String>
            }
        }
        // When no group is the default, including when policygroups is empty, the caller gets an
        // empty list rather than null.
        return ArrayList()
    }

    fun getWebFilters(): ArrayList<String> {
        val gson = GsonBuilder().create()
        val policyResponse = gson.fromJson(
            appStateManager.getPolicyResponse(), GetUserPolicyResponse::class.java
        )
        for (policyGroup in policyResponse.policygroups) {
            if (policyGroup.isDefaultTimeSpan) {
                return policyGroup.policies.categoriesDomainBlocked.list as ArrayList<String>
            }
        }
        return ArrayList()
    }
}
