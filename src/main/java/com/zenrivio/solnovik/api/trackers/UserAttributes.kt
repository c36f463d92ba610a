/*
 * Builds user attributes that are saved through UserAttributesStorage and sent only when they
 * change. add silently drops entries whose key or value is empty. finish compares the saved map
 * with this builder's map. When they differ, it saves the new map, tags it with the common-context
 * identifier and passes to Tracker.finish. When they match, it returns true without sending. clear
 * wipes the storage asynchronously.
 */
package com.zenrivio.solnovik.api.trackers

import android.text.TextUtils

import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.api.Keys
import com.zenrivio.solnovik.api.store.UserAttributesStorage
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class UserAttributes : Tracker {

    private var userAttributesStorage: UserAttributesStorage
    private val isEnabled = true

    constructor() : super() {
        // This add runs before the storage field is assigned, which works because the add override
        // never touches storage.
        add(key = Keys.TYPE.value, value = AnalyticsTrackerType.USER_ATTRIBUTE.value)
        userAttributesStorage = UserAttributesStorage()
    }

    fun attach(dict: HashMap<String, String>) {
        // Every non-null saved value is copied into the caller's map, overwriting keys that are
        // already there.
        val map = userAttributesStorage.getStore()
        for (key in map.keys) {
            val attrValue = map[key]
            if (attrValue != null) dict.put(key, attrValue)
        }
    }

    internal fun clear(){
        // The clear is launched and not awaited, so the caller learns neither when it finishes nor
        // whether it failed.
        GlobalScope.launch (Dispatchers.IO){
            userAttributesStorage.clearStore()
        }
    }

    override fun add(key: String, value: String?): UserAttributes {
        // For example, add("plan", "") and add("", "x") are both dropped.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) super.add(key, value)
        return this
    }

    override fun add(userAttributes: Map<String, String>): UserAttributes {
        super.add(userAttributes)
        return this
    }

    fun dataSet(dataSetName: String?): UserAttributes {
        if (!TextUtils.isEmpty(dataSetName)) getEnrichmentData(DataSet).add(dataSetName!!)
        return this
    }

    override fun finish(): Boolean {
        AnalyticsLogging.d(TAG, "Finish with ${this.getStore()}")
        if (!AnalyticsContext.getInstance().isInitStarted()) {
            AnalyticsLogging.e(TAG, "Analytics SDK not yet initialized")
            return false
        }
        // The saved map holds the TYPE entry from the constructor but not the identifier, because
        // the identifier is added only after set.
        if (!userAttributesStorage.getStore().equals(getStore())) {
            val dict = getStore()
            // The cast requires getStore to return a java.util.HashMap, and any other map type
            // throws ClassCastException.
            userAttributesStorage.set(dict as java.util.HashMap<String, String>)
            add(Keys.TYPE.value, AnalyticsTrackerType.USER_ATTRIBUTE.value)
            add(key = Keys.UNIQUE_IDENTIFIER.value, value = "analytics_common_context")
            return super.finish()
        }
        else{
            AnalyticsLogging.d("no new userAttribute", "no new userAttribute")
            return true
        }
    }

    fun triggerContextChange(key: String, oldValue: String, newValue: String){
        // A new ContextTracker is created for each call, and no state is kept here.
        ContextTracker().send(key, oldValue, newValue)
    }

    companion object{
        private val TAG = UserAttributes::class.java.simpleName
        private const val DataSet = "DataSet"
    }
}
