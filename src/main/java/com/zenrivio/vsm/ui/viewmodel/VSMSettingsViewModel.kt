/*
 * Backs a settings screen for the scanning module. It builds the ordered header and item rows the
 * screen shows, and it keeps a cached list of trusted threats in step with threat events.
 * initialize() must run before the LiveData fields, the retriever or their getters are used,
 * because they are lateinit and are only created there. Retrieved lists are handled on a
 * background handler and published through mTrustedThreatsStateChange. Untrust and
 * delete-from-ignored results remove one entry from the cache and publish a DeleteThreatStatus,
 * while trust and ignore results start a new retrieval.
 */
package com.zenrivio.vsm.ui.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Handler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.framework.R
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.fw.scan.ThreatRequest
import com.zenrivio.vsm.fw.scan.ThreatsResponse
import com.zenrivio.vsm.fw.scan.VSMODThreatListener
import com.zenrivio.vsm.fw.scan.VSMODThreatRetriever
import com.zenrivio.vsm.fw.scan.VSMSubscriptionHelper
import com.zenrivio.vsm.fw.scan.VSMThreatStatusEventHandler
import com.zenrivio.vsm.fw.scan.model.BaseThreat
import com.zenrivio.vsm.fw.scan.model.VSMThreatsAdapter
import com.zenrivio.vsm.ui.events.EventUpdateVSMConfiguration
import com.zenrivio.vsm.ui.model.VSMSettingsModel
import com.zenrivio.vsm.ui.scan.oss.SchedulerScanManager
import com.zenrivio.vsm.ui.storage.VSMModuleStateManagerImpl
import com.zenrivio.vsm.ui.utils.Utils
import java.util.ArrayList
import javax.inject.Inject

/**
 * Constructor arguments are injected directly, but mPermissionUtils and mSchedulerScanManager are
 * field-injected lateinit properties, so they cannot be read until injection has filled them.
 */
class VSMSettingsViewModel @Inject constructor(
    context: Application,
    val appStateManager: AppStateManager,
    featureManager: FeatureManager,
    val mProductSettings: ProductSettings,
    mSubscription: Subscription
) : AndroidViewModel(context) {

    companion object {
        val TAG: String = VSMSettingsViewModel::class.java.toString()

        /**
         * Row view types: getVSMSettingsItemsData marks each row as a section header or a
         * selectable item.
         */
        const val VSM_SETTING_HEADER = 0
        const val VSM_SETTING_ITEM = 1

        /**
         * Item ids tell which setting an item row stands for; header rows carry 0 here instead.
         */
        const val VSM_STORAGE_PERMISSION = 1
        const val VSM_TRUSTED_LIST_ITEM = 2
        const val VSM_SCHEDULE_SCAN_ITEM = 3
        const val VSM_SCAN_NEW_FILES = 4
        const val VSM_CAVE_BOUNTY = 5
    }

    /**
     * Created in initialize(); touching it earlier, including through the status listener or
     * unRegister(), throws UninitializedPropertyAccessException.
     */
    lateinit var mVsmThreatRetriever: VSMODThreatRetriever

    var mVsmThreatStatusEventHandler: VSMThreatStatusEventHandler? = null
    /**
     * Both LiveData objects are created in initialize(), so their getters throw if called before
     * it.
     */
    lateinit var mThreatsStateUpdate: MutableLiveData<DeleteThreatStatus>
    lateinit var mTrustedThreatsStateChange: MutableLiveData<List<BaseThreat>>

    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    @Inject
    lateinit var mSchedulerScanManager: SchedulerScanManager

    /**
     * Cache of trusted threats: replaced on each retrieval and shrunk in place by removeThreat,
     * whose reported indexes refer to this list.
     */
    private var trustedThreats: MutableList<BaseThreat> = mutableListOf()
    /**
     * Null until initialize() and again after unRegister(); while null, the safe call below
     * silently drops retrieved lists.
     */
    private var handler: Handler? = null

    val mVSMSubscriptionHelper =
        VSMSubscriptionHelper(context, featureManager, appStateManager, mProductSettings, mSubscription)

    private val threatListener = object : VSMODThreatListener {
        override fun onThreatListRetrieved(threatsResponse: ThreatsResponse) {
            handler?.post {
                // When the response has no trusted adapter, a freshly built adapter's list is
                // used, so the cache stays a non-null list.
                trustedThreats = (threatsResponse.allTrusted ?: VSMThreatsAdapter("")).vsmThreats

                McLog.d(TAG, "getTrustedAppThreats :" + trustedThreats.size)

                // postValue hands the list to observers on the main thread, since this block runs
                // on the handler's thread.
                mTrustedThreatsStateChange.postValue(trustedThreats)
            }
        }
    }

    /**
     * Routes status events: trusted and ignored trigger a full re-fetch, untrusted and
     * deleted-from-ignored edit the cache locally, and onThreatDeleted only logs.
     */
    val mVsmThreatStatusListener = object : VSMThreatStatusEventHandler.ThreatStatusEventListener {
        override fun onThreatDeleted(threatUrl: String, isSuccess: Boolean) {
            McLog.d(TAG, "onThreatDeleted called $threatUrl=$isSuccess")
        }

        override fun onThreatDeletedFromIgnored(threatUrl: String, isSuccess: Boolean) {
            McLog.d(TAG, "onThreatDeletedFromIgnored called $threatUrl=$isSuccess")
            removeThreat(threatUrl, isSuccess)
        }

        override fun onThreatIgnored(threatUrl: String, isSuccess: Boolean) {
            McLog.d(TAG, "onThreatIgnored called")
            // The cache is not edited here; the new retrieval replaces it when
            // onThreatListRetrieved runs.
            mVsmThreatRetriever.getThreats()
        }

        override fun onThreatTrusted(threatUrl: String, isSuccess: Boolean, failureCode: Int?) {
            McLog.d(TAG, "onThreatTrusted called $threatUrl=$isSuccess")
            mVsmThreatRetriever.getThreats()
        }

        override fun onThreatUnTrusted(threatUrl: String, isSuccess: Boolean, failureCode: Int?) {
            McLog.d(TAG, "onThreatUnTrusted called $threatUrl=$isSuccess")
            removeThreat(threatUrl, isSuccess)
        }
    }

    /**
     * Decides whether the CaveBounty row appears in the settings list, independent of the user's
     * own toggle in isCaveBountyEnabled().
     */
    private fun isCaveBountyApproved(): Boolean {
        return mProductSettings.getBooleanProductSetting(ProductConfig.CAVE_BOUNTY_APPROVED_FROM_SPLIT)
    }

    // Drops the first trusted threat matching the URL and reports the removed index (-1 if none)
    private fun removeThreat(threatUrl: String, success: Boolean) {
        // On a failed operation the cache is left untouched and index stays -1, but a status is
        // still posted so observers learn of the failure.
        var index = -1
        if (success) {
            for (i in trustedThreats.indices) {
                val threat = trustedThreats[i]
                if (threatUrl.equals(threat.infectedObjectUrl, ignoreCase = true)) {
                    index = i
                    break
                }
            }
            if (index >= 0) {
                trustedThreats.removeAt(index)
            }
        }
        // Passes trustedThreats itself rather than a copy, together with the index that was
        // removed.
        mThreatsStateUpdate.postValue(DeleteThreatStatus(threatUrl, success, trustedThreats, index))
    }

    /**
     * Compares the user's current setting with a value captured earlier; for example, original
     * false and current true publishes one event carrying true, while equal values publish
     * nothing.
     */
    fun checkCaveBountyStateChange(isCaveBountyEnabledOriginal: Boolean) {
        val isCaveBountyEnabled = this.isCaveBountyEnabled()
        if (isCaveBountyEnabled != isCaveBountyEnabledOriginal) {
            val eventVsmConfiguration = EventUpdateVSMConfiguration()
            // Only the enabled flag is set; the other four configuration fields are passed as
            // null.
            val caveBountyConfig = EventUpdateVSMConfiguration.CaveBountyConfig(
                null,
                null,
                null,
                null,
                isCaveBountyEnabled
            )
            eventVsmConfiguration.setCaveBountyConfiguration(caveBountyConfig)
            eventVsmConfiguration.publish()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun getDrawable(resId: Int): Drawable? {
        // Loads through the application's resources with its theme, so the drawable is themed even
        // without an activity context.
        return getApplication<Application>().resources?.getDrawable(
            resId,
            getApplication<Application>().applicationContext.theme
        )
    }

    fun getScheduleScanTime(): Pair<String, Boolean> {
        // -1 is treated as no stored time and mapped to 0 before formatting.
        var scanTime = VSMModuleStateManagerImpl(getApplication<Application>()).scheduleScanTime
        if (scanTime == -1L) {
            scanTime = 0L
        }
        // The Boolean in the result selects the pm or am description format in
        // getVSMSettingsItemsData.
        return Utils().getScanScheduleTime(scanTime)
    }

    fun getThreatsStateUpdate(): MutableLiveData<DeleteThreatStatus> {
        return mThreatsStateUpdate
    }

    fun getTrustedThreatsStateChange(): MutableLiveData<List<BaseThreat>> {
        return mTrustedThreatsStateChange
    }

    /**
     * Row order: header, storage permission, header, trusted list, header, schedule scan, header,
     * scan new files, then the CaveBounty item only when approved. Headers carry an icon and an
     * empty title.
     */
    fun getVSMSettingsItemsData(): ArrayList<VSMSettingsModel> {
        val vsmSettingsList = ArrayList<VSMSettingsModel>()

        vsmSettingsList.add(
            VSMSettingsModel(
                VSM_SETTING_HEADER,
                0,
                getDrawable(R.drawable.ic_vsm_storage_permission_icon),
                ""
            )
        )
        vsmSettingsList.add(
            VSMSettingsModel(
                VSM_SETTING_ITEM,
                VSM_STORAGE_PERMISSION,
                getDrawable(R.drawable.ic_vsm_storage_permission_icon),
                getApplication<Application>().resources.getString(com.zenrivio.vsm.ui.R.string.vsm_setting_storage_permission_title)
            )
        )
        vsmSettingsList.add(
            VSMSettingsModel(
                VSM_SETTING_HEADER,
                0,
                getDrawable(R.drawable.ic_vsm_trusted_list_icon),
                ""
            )
        )
        vsmSettingsList.add(
            VSMSettingsModel(
                VSM_SETTING_ITEM,
                VSM_TRUSTED_LIST_ITEM,
                getDrawable(R.drawable.ic_vsm_trusted_list_icon),
                getApplication<Application>().resources.getString(com.zenrivio.vsm.ui.R.string.vsm_setting_trusted_title)
            )
        )
        vsmSettingsList.add(
            VSMSettingsModel(
                VSM_SETTING_HEADER,
                0,
                getDrawable(R.drawable.ic_vsm_trusted_list_icon),
                ""
            )
        )

        // With the OSS scan enabled, the description shows the scheduled time; otherwise it shows
        // the trial text instead.
        val scheduledScanDesc: String = if (isOSSScanEnabled()) {
            val scheduleScanTime = getScheduleScanTime()
            if (scheduleScanTime.second) {
                String.format(
                    getApplication<Application>().getString(com.zenrivio.vsm.ui.R.string.vsm_schedule_scan_setting_desc_pm),
                    scheduleScanTime.first
                )
            } else {
                String.format(
                    getApplication<Application>().getString(com.zenrivio.vsm.ui.R.string.vsm_schedule_scan_setting_desc_am),
                    scheduleScanTime.first
                )
            }
        } else {
            // The trial text receives the literal argument "7".
            getApplication<Application>().resources.getString(R.string.seven_day_trial_txt, "7")
        }
        vsmSettingsList.add(
            VSMSettingsModel(
                VSM_SETTING_ITEM,
                VSM_SCHEDULE_SCAN_ITEM,
                getDrawable(R.drawable.ic_av_schedule_scan_setting_icon),
                getApplication<Application>().resources.getString(com.zenrivio.vsm.ui.R.string.vsm_schedule_scan_setting_title),
                scheduledScanDesc
            )
        )

        vsmSettingsList.add(
            VSMSettingsModel(
                VSM_SETTING_HEADER,
                0,
                getDrawable(R.drawable.ic_vsm_trusted_list_icon),
                ""
            )
        )
        vsmSettingsList.add(
            VSMSettingsModel(
                VSM_SETTING_ITEM,
                VSM_SCAN_NEW_FILES,
                getDrawable(R.drawable.ic_img_vsm_file_scan_icon),
                getApplication<Application>().resources.getString(com.zenrivio.vsm.ui.R.string.vsm_files_scan_setting_title),
                getApplication<Application>().resources.getString(com.zenrivio.vsm.ui.R.string.vsm_files_scan_setting_desc)
            )
        )

        // The CaveBounty item is appended straight after the scan-new-files item, with no header
        // of its own.
        if (isCaveBountyApproved()) {
            vsmSettingsList.add(
                VSMSettingsModel(
                    VSM_SETTING_ITEM,
                    VSM_CAVE_BOUNTY,
                    getDrawable(R.drawable.ic_img_vsm_file_scan_icon),
                    getApplication<Application>().resources.getString(com.zenrivio.vsm.ui.R.string.vsm_send_flagged_apps_title),
                    getApplication<Application>().resources.getString(com.zenrivio.vsm.ui.R.string.vsm_send_flagged_apps_desc)
                )
            )
        }

        return vsmSettingsList
    }

    fun initialize() {
        McLog.d(TAG, "initialize called")

        // The LiveData must exist before getThreats() below, because the listener posts into
        // mTrustedThreatsStateChange.
        mTrustedThreatsStateChange = MutableLiveData()
        mThreatsStateUpdate = MutableLiveData()

        // The handler is set before the listener is registered, so the first result is not dropped
        // by the null check.
        handler = BackgroundWorker.getHandler()
        mVsmThreatRetriever = VSMODThreatRetriever(getApplication<Application>())
        // The request asks for all trusted threats and is registered before the listener and the
        // first getThreats() call.
        mVsmThreatRetriever.register(ThreatRequest.ThreatRequestBuilder().includeAllTrusted().build())
        mVsmThreatRetriever.registerListener(threatListener)
        mVsmThreatRetriever.getThreats()

        mVsmThreatStatusEventHandler = VSMThreatStatusEventHandler(getApplication<Application>())
        // From here, trust, untrust and ignore results reach mVsmThreatStatusListener.
        mVsmThreatStatusEventHandler?.register(mVsmThreatStatusListener)
    }

    /**
     * Reflects the user's own choice; checkCaveBountyStateChange compares this value with an
     * earlier snapshot.
     */
    fun isCaveBountyEnabled(): Boolean {
        return appStateManager.isCaveBountyEnabledByUser()
    }

    fun isOSSScanEnabled(): Boolean {
        return mVSMSubscriptionHelper.isOSSScanEnabled()
    }

    fun isStoragePermissionEnabled(): Boolean {
        return mPermissionUtils.isStoragePermissionGranted
    }

    fun previousVsmStoragePermission() {
        // Stores the current permission state only when it differs from the saved one, so
        // unchanged state causes no write.
        if (appStateManager.smbVsmStoragePermission != mPermissionUtils.isStoragePermissionGranted) {
            appStateManager.smbVsmStoragePermission = mPermissionUtils.isStoragePermissionGranted
        }
    }

    /**
     * Detaches both event sources and clears the handler. mVsmThreatRetriever stays assigned, so
     * calling this before initialize() throws.
     */
    fun unRegister() {
        mVsmThreatRetriever.unregister()
        mVsmThreatStatusEventHandler?.unregister()
        mVsmThreatStatusEventHandler = null
        handler = null
    }

    /**
     * Posted by removeThreat; indexToRemove is -1 when nothing was removed, either on failure or
     * when no URL matched.
     */
    data class DeleteThreatStatus(
        val threatUrl: String,
        val status: Boolean,
        val updatedList: List<BaseThreat>,
        val indexToRemove: Int
    )
}
