/*
 * Keeps process-wide smart scan state in a singleton: per-feature results, a queue of features
 * whose threats still need resolving, and flow flags that screens read and write. Scan producers
 * push results through updateScanDetails, which stores them in a map locked on itself and posts a
 * snapshot to observers. Progress, completion events and the resolution list are all computed from
 * that map. Resolution walks resolutionList, sorted by getFeaturePriority, with resolutionIndex as
 * a cursor that getNextResolution advances and turns into a navigation Uri. Location permission
 * requests and answers pass between screens through two LiveData channels.
 */
package com.android.mcafee.util

import android.net.Uri
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.amplitude.EventSendAmplitudeData
import com.android.mcafee.common.event.SmartScanCompleteMoEEvent
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.features.Feature
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription

object FeatureScanUtil {

    private var scanInitiated = false
    private var vsmScanTriggeredFromSmartScan = false
    private var pdcSetupTriggeredFromSmartScan = false
    private var postRegistrationSetupCompleted = false
    /**
     * Cursor into resolutionList naming the entry getNextResolution handles next; values at or
     * past the list size mean nothing is pending, and decrementThreatResolutionIndex can drive it
     * negative.
     */
    private var resolutionIndex = 0
    /**
     * Latest result per feature; every access to this map in this object synchronizes on the map
     * itself, so it also serves as the lock.
     */
    private val featureDataMap = mutableMapOf<Feature, FeatureScanData>()
    /**
     * A var because resetScanData replaces the whole LiveData instance.
     */
    private var featureScanStateLiveData = MutableLiveData<Map<Feature, FeatureScanData>>()
    /**
     * Stays -1 until setPostOTPCompletionPopUpToDestination stores a value.
     */
    private var postOTPCompletionPopUpToDestination = -1
    private var scanCompleteObserved = true
    private val locationRequestLiveData = MutableLiveData<Boolean>()
    /**
     * Null is the no-answer state; true or false is the user's answer.
     */
    private val locationPermissionResponseLiveData = MutableLiveData<Boolean?>()
    /**
     * Features with threats to resolve, kept in ascending priority order; only
     * refreshResolutionList touches it while holding the map lock.
     */
    private val resolutionList = arrayListOf<Feature>()
    /**
     * Fallback status passed to the identity breach screen.
     */
    private val failedStatus = "FAILED"

    /**
     * Inserts or replaces each feature's entry, so a later pair for the same feature overwrites an
     * earlier one. postValue delivers on the main thread, and when called twice before delivery
     * only the last snapshot reaches observers.
     */
    fun updateScanDetails(featureDataList: List<Pair<Feature, FeatureScanData>>) {
        synchronized(featureDataMap) {
            for (pair in featureDataList) {
                featureDataMap[pair.first] = pair.second
            }
            // A copy of the map is posted, so observers do not see later additions or removals.
            featureScanStateLiveData.postValue(featureDataMap.toMap())
        }
    }

    fun getFeatureScanStateLiveData(): LiveData<Map<Feature, FeatureScanData>> {
        return featureScanStateLiveData
    }

    fun getLocationRequestLiveData(): LiveData<Boolean> {
        return locationRequestLiveData
    }

    fun getLocationPermissionResponseLiveData(): LiveData<Boolean?> {
        return locationPermissionResponseLiveData
    }

    fun postLocationPermissionResponse(isPermissionApproved: Boolean) {
        locationPermissionResponseLiveData.postValue(isPermissionApproved)
    }

    /**
     * Posts null so observers return to the no-answer state.
     */
    fun resetLocationPermissionResponseStatus() {
        locationPermissionResponseLiveData.postValue(null)
    }

    fun requestLocationPermission() {
        locationRequestLiveData.postValue(true)
    }

    /**
     * Posts false, the counterpart of the true posted by requestLocationPermission.
     */
    fun resetLocationRequestStatus() {
        locationRequestLiveData.postValue(false)
    }

    /**
     * Swaps in a fresh LiveData instead of clearing the old one, so observers on the previous
     * instance get no further updates and must call getFeatureScanStateLiveData again. It also
     * empties resolutionList and moves the cursor back to 0.
     */
    fun resetScanData() {
        featureScanStateLiveData = MutableLiveData()
        synchronized(featureDataMap) {
            featureDataMap.clear()
        }
        resolutionList.clear()
        resetResolutionListPosition()
    }

    /**
     * Sums progressPercentage over entries not marked isPreSmartScanData; it is a total, not an
     * average, so entries at 20f and 30f give 50f. An empty map gives 0f.
     */
    fun getScanProgressPercentage(): Float {
        var percentage = 0f
        synchronized(featureDataMap) {
            for (feature in featureDataMap.keys) {
                if (featureDataMap[feature]?.isPreSmartScanData == false) {
                    percentage += featureDataMap[feature]?.progressPercentage ?: 0f
                }
            }
        }
        return percentage
    }

    fun getFeatureData(feature: Feature): FeatureScanData? {
        synchronized(featureDataMap) {
            return featureDataMap[feature]
        }
    }

    /**
     * Counts entries in any state other than PROGRESS, so COMPLETED, FAILED and DISABLED all
     * count. Threats are summed over every entry, finished or not. For example, states COMPLETED,
     * FAILED, PROGRESS with threats 2, 0, 1 give a count of 2 and nothing is sent. Once the third
     * becomes DISABLED, both events go out with totalThreats 3. Each qualifying call publishes
     * again.
     */
    fun postScanCompleteEvents() {
        synchronized(featureDataMap) {
            var totalThreats = 0
            var completedFeatureCount = 0
            for (feature in featureDataMap.keys) {
                if (featureDataMap[feature]?.featureScanState != null &&
                    featureDataMap[feature]?.featureScanState != FeatureScanState.PROGRESS) {
                    completedFeatureCount++
                }
                totalThreats += featureDataMap[feature]?.threatCount ?: 0
            }
            // Events are sent once at least three feature scans have finished
            if (completedFeatureCount >= 3) {
                publishSmartScanFinishedEvent(totalThreats)
                publishSmartScanCompleteEvent(totalThreats)
            }
        }
    }

    /**
     * Puts the event id under amplitude_event_id and issuesFound inside
     * amplitude_event_properties.
     */
    private fun publishSmartScanFinishedEvent(totalThreats: Int) {
        val eventData = LinkedHashMap<String, Any>()
        eventData["amplitude_event_id"] = AmplitudeEventId.FEATURE_SMART_SCAN_FINISHED.eventId
        val eventProperties = HashMap<String, Any>()
        eventProperties["issuesFound"] = totalThreats
        eventData["amplitude_event_properties"] = eventProperties
        EventSendAmplitudeData(eventData).publish()
    }

    private fun publishSmartScanCompleteEvent(totalThreats: Int) {
        SmartScanCompleteMoEEvent(totalThreats).publish()
    }

    /**
     * Try-for-free subscribers get smartScanEmailId; all others get getEmail(), falling back to
     * smartScanEmailId only when that email is empty.
     */
    fun getEmailIdForScan(appStateManager: AppStateManager, subscription: Subscription): String {
        val emailId: String = if (isTryForFree(subscription, appStateManager)){
            appStateManager.smartScanEmailId
        } else {
            val freeTierEmail = appStateManager.getEmail()
            if (freeTierEmail.isEmpty()) {
                appStateManager.smartScanEmailId
            } else {
                freeTierEmail
            }
        }
        return emailId
    }

    /**
     * For a list of 2, index 0 or 1 gives true, and index 2 or -1 gives false; an empty list
     * always gives false.
     */
    fun isAnyThreatResolutionPending() : Boolean {
        return resolutionIndex in 0..<resolutionList.size
    }

    /**
     * Only pre-smart-scan entries count: this returns true when any entry marked
     * isPreSmartScanData is still in PROGRESS. Any exception while iterating yields false.
     */
    fun isAnyScanOnGoing() : Boolean {
        try {
            synchronized(featureDataMap) {
                var status = false
                for (key in featureDataMap.keys) {
                    val data = featureDataMap[key]
                    if (data?.isPreSmartScanData == true &&
                        data.featureScanState == FeatureScanState.PROGRESS)
                        status = true
                }
                return status
            }
        } catch (ex: Exception) {
            return false
        }
    }

    /**
     * resetPreScanStatus clears these marks, after which this returns false until new pre-scan
     * entries arrive.
     */
    fun isPreScanDataAvailable() : Boolean {
        try {
            synchronized(featureDataMap) {
                var status = false
                for (key in featureDataMap.keys) {
                    val data = featureDataMap[key]
                    if (data?.isPreSmartScanData == true)
                        status = true
                }
                return status
            }
        } catch (ex: Exception) {
            return false
        }
    }

    /**
     * True only on Android 11 (API 30) and lower; on newer versions it is false whatever the
     * permission state.
     */
    fun isLocationPermissionRequired(permissionUtils: PermissionUtils) : Boolean {
        return  Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && !permissionUtils.isLocationPermissionEnabled()
    }

    /**
     * On the same versions, a disabled device location setting makes this true.
     */
    fun excludeWifiScan(permissionUtils: PermissionUtils) : Boolean {
        return  Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && !permissionUtils.isDeviceLocationEnabled()
    }

    /**
     * Reads the feature at the cursor, then advances the cursor even when there is no feature, so
     * calls past the end keep raising it. Features other than the three mapped here, or an
     * out-of-range cursor, give null. For example, list [VSO, EMAIL_MONITORING_ONE_TIME] at index
     * 0 returns the threat list Uri and leaves the index at 1.
     */
    fun getNextResolution(appStateManager: AppStateManager) : Uri? {
        val feature = currentThreatResolutionFeature()
        resolutionIndex += 1
        val uri : Uri? = when (feature) {
            Feature.VSO -> { getVsmThreatListUri() }
            Feature.SAFE_WIFI -> { getWifiScanResultUri() }
            Feature.EMAIL_MONITORING_ONE_TIME -> { getIdentityBreachUri(appStateManager) }
            else -> null
        }
        return uri
    }

    fun resetResolutionListPosition() {
        resolutionIndex = 0
    }

    /**
     * Gives null when the cursor is negative or at or past the end of the list.
     */
    private fun currentThreatResolutionFeature() : Feature? {
        var feature: Feature? = null
        try {
            if (resolutionIndex >= 0 && resolutionIndex < resolutionList.size) {
                feature = resolutionList[resolutionIndex]
            }
        } catch (ex: Exception) {
            //Ignore
        }
        return feature
    }

    fun getPostOTPCompletionPopUpToDestination() : Int {
        return postOTPCompletionPopUpToDestination
    }

    fun setPostOTPCompletionPopUpToDestination(popUpToDestination: Int) {
        postOTPCompletionPopUpToDestination = popUpToDestination
    }

    fun getScanInitiatedState(): Boolean {
        return scanInitiated
    }

    fun updateScanInitiatedState(state: Boolean) {
        scanInitiated = state
    }

    fun isVSMScanTriggeredFromSmartScan(): Boolean {
        return vsmScanTriggeredFromSmartScan
    }

    fun setVSMScanTriggeredFlowValue(isTriggeredFromStartScan: Boolean) {
        vsmScanTriggeredFromSmartScan = isTriggeredFromStartScan
    }

    fun isPDCSetupTriggeredFromSmartScan(): Boolean {
        return pdcSetupTriggeredFromSmartScan
    }

    fun setPDCSetupTriggeredFromSmartScan(isPDCSetupTriggeredFromSmartScan: Boolean) {
        pdcSetupTriggeredFromSmartScan = isPDCSetupTriggeredFromSmartScan
    }

    fun isPostRegistrationSetupCompleted(): Boolean {
        return postRegistrationSetupCompleted
    }

    fun setPostRegistrationSetupStatus(postRegistrationSetupStatus: Boolean) {
        postRegistrationSetupCompleted = postRegistrationSetupStatus
    }

    fun isScanCompletionObserved(): Boolean {
        return scanCompleteObserved
    }

    fun updateScanCompleteObserveStatus(isScanCompleteObserved: Boolean) {
        scanCompleteObserved = isScanCompleteObserved
    }

    private fun getVsmThreatListUri(): Uri {
        return NavigationUri.URI_VSM_THREAT_LIST_FRAGMENT.getUri("SMART_SCAN")
    }

    /**
     * A null or blank stored identity status becomes FAILED before navigation.
     */
    private fun getIdentityBreachUri(appStateManager: AppStateManager): Uri {
        var identityStatus = getIdentityStatus(appStateManager)
        if (identityStatus.isNullOrBlank()) {
            identityStatus = failedStatus
        }
        return NavigationUri.URI_SMART_SCAN_IDENTITY_SCAN_BREACH_FRAGMENT
            .getUri(identityStatus, "SMART_SCAN_IDENTITY_BREACH_NEW_TRIGGER")
    }

    private fun getWifiScanResultUri(): Uri {
        // The result screen shows the state the smart scan read (ScannedWifiStatus).
        return NavigationUri.URI_SMART_SCAN_WIFI_SCAN_RESULT_FRAGMENT.getUri(getFeatureData(Feature.SAFE_WIFI)?.threatType)
    }

    /**
     * Compares the level SubscriptionUtils reports for the app's application with TRY_FOR_FREE.
     */
    private fun isTryForFree(subscription: Subscription, appStateManager: AppStateManager) : Boolean {
        return SubscriptionUtils.getSubscriptionLevel(appStateManager.application, subscription) ==
                SubscriptionUtils.SubscriptionLevel.TRY_FOR_FREE
    }

    /**
     * Appends the feature, then re-sorts by priority. sortedBy is stable, so features of equal
     * priority keep their insertion order. Adding the same feature twice gives two entries. The
     * cursor is not moved, so an insert before it shifts which feature comes next.
     */
    fun addToResolutionList(feature: Feature) {
        resolutionList.add(feature)
        val tempList = resolutionList.sortedBy { getFeaturePriority(feature = it) }
        resolutionList.clear()
        resolutionList.addAll(tempList)
    }

    /**
     * Rebuilds the list from the map, taking each feature with a threatCount above 0 and sorting
     * by priority. The cursor is left unchanged.
     */
    fun refreshResolutionList() {
        synchronized(featureDataMap) {
            resolutionList.clear()
            for (feature in featureDataMap.keys) {
                if ((featureDataMap[feature]?.threatCount ?: 0) > 0) {
                    resolutionList.add(feature)
                }
            }
            val tempList = resolutionList.sortedBy { getFeaturePriority(feature = it) }
            resolutionList.clear()
            resolutionList.addAll(tempList)
        }
    }

    /**
     * True only when the feature is in the list and the cursor is at least two past its position.
     * For a feature at index 0, cursor 1 gives false and cursor 2 gives true.
     */
    fun isFeatureThreatResolutionCompleted(feature: Feature) : Boolean {
        val idx = resolutionList.indexOf(feature)
        if (idx > -1 && resolutionIndex > idx+1) {
            return true
        }
        return false
    }

    /**
     * A listed feature moves the cursor just past it, so index 2 gives cursor 3. Otherwise
     * defaultFeatureIndex applies. With a single entry it is applied unconditionally when the
     * feature outranks that entry, and otherwise only when it is below the list size. For example,
     * with [VSO], SAFE_WIFI (20 > 10) and a default of 5 give cursor 5, while an unranked feature
     * with 5 leaves the cursor unchanged.
     */
    fun updateThreatResolutionIndex(feature: Feature, defaultFeatureIndex: Int) {
        val idx = resolutionList.indexOf(feature)
        if (idx >= 0) {
            resolutionIndex = idx + 1
        } else {
            if (resolutionList.size == 1) {
                val existingFeature = resolutionList[0]
                if (getFeaturePriority(feature) > getFeaturePriority(existingFeature)) {
                    resolutionIndex = defaultFeatureIndex
                } else {
                    if (defaultFeatureIndex < resolutionList.size) {
                        resolutionIndex = defaultFeatureIndex
                    }
                }
            } else {
                if (defaultFeatureIndex < resolutionList.size) {
                    resolutionIndex = defaultFeatureIndex
                }
            }
        }
    }

    /**
     * There is no lower bound: at 0 this gives -1, which isAnyThreatResolutionPending reads as
     * nothing pending.
     */
    fun decrementThreatResolutionIndex() {
        resolutionIndex -= 1
    }

    /**
     * Lower values sort first in resolutionList; unlisted features get 0 and so come before all
     * three.
     */
    internal fun getFeaturePriority(feature: Feature) : Int {
        return when (feature) {
            Feature.VSO -> 10
            Feature.SAFE_WIFI -> 20
            Feature.EMAIL_MONITORING_ONE_TIME -> 30
            else -> 0
        }
    }

    /**
     * Changes entries in place through the var field. Snapshots already posted by
     * updateScanDetails share these same objects, so their holders see the flag change without a
     * new post.
     */
    fun resetPreScanStatus() {
        synchronized(featureDataMap) {
            for (feature in featureDataMap.keys) {
                featureDataMap[feature]?.isPreSmartScanData = false
            }
        }
    }

    private fun getIdentityStatus(appStateManager: AppStateManager): String? {
        return appStateManager.smartScanIdentityStatus
    }
}
