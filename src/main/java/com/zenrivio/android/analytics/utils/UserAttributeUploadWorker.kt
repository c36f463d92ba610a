/*
 * Handles scheduled-task triggers whose key equals NOTIFICATION_KEY. It reads every stored
 * attribute row, decodes non-empty values, and publishes them together as one user attribute
 * event. It then publishes a successful completion event for that task. Dependencies are injected
 * in init before the state manager is built from them, so that order must be kept.
 */
package com.zenrivio.android.analytics.utils

import android.app.Application

import com.android.mcafee.common.action.base.ActionOnScheduledTaskTriggeredBase
import com.android.mcafee.common.event.EventScheduledTaskCompleted
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.analytics.dagger.AnalyticsComponentProvider
import com.zenrivio.android.analytics.event.UserAttributeEvent
import com.zenrivio.android.analytics.storage.database.AnalyticsDao
import com.zenrivio.android.analytics.storage.preferences.AnalyticsStateManagerImpl
import com.zenrivio.android.debug.McLog
import com.zenrivio.android.storage.StorageEncryptor

import java.util.LinkedHashMap

import javax.inject.Inject

class UserAttributeUploadWorker (application: Application, event: Event) : ActionOnScheduledTaskTriggeredBase(application, event)  {

    companion object {
        const val NOTIFICATION_KEY: String = "user.attribute.upload"
        private const val TAG = "UserAttributeUploadWorker"
    }

    @Inject
    lateinit var analyticsDao: AnalyticsDao

    /**
     * A plain val assigned in init, after injection has filled the fields it needs.
     */
    val analyticsStateManager : AnalyticsStateManagerImpl

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mStorageEncryptor: StorageEncryptor

    @Inject
    lateinit var mConfigManager : ConfigManager

    /**
     * Attach Dagger component with the worker class
     */
    init {
        (application as AnalyticsComponentProvider).getAnalyticsComponent().inject(this)
        // This must follow inject. Otherwise mAppStateManager and mConfigManager are uninitialized
        // lateinit fields and reading them throws.
        analyticsStateManager = AnalyticsStateManagerImpl(application,mAppStateManager,mConfigManager)
    }


    override fun getTag(): String {
        return TAG
    }

    /**
     * Only an exact, case-sensitive match of the key runs this action.
     */
    override fun isNotificationKeyMatched(notificationKey: String): Boolean {
        return NOTIFICATION_KEY == notificationKey
    }

    override fun onExecuteScheduledTask(aTask: ScheduledTask) {
        McLog.d(TAG, "Executing User Attribute Worker:$aTask")
        uploadUserAttributes()

        // once complete the task, announce the task completion
        val completed = EventScheduledTaskCompleted.getTaskCompletionBuilder(aTask.taskDetail.mIdAsString, aTask.taskDetail.notificationKey, aTask.taskDetail.mId)
        // Completion is always marked successful once the upload returns. An exception thrown
        // during the upload skips the completion event entirely.
        completed.setTaskSuccess()
        completed.applyAndPublish()
    }

    private fun uploadUserAttributes() {

        val analyticsEntity = analyticsDao.getAllItems()
        McLog.d(TAG, "Inside checkAnyChangeInParamsAndSend ${analyticsEntity.size}")
        // A LinkedHashMap keeps row order. If two rows share a key, the later row's value replaces
        // the earlier one.
        val userAttributes = LinkedHashMap<String,Any?>()
        for (entity in analyticsEntity){
            // Empty values are copied through undecoded. Only non-empty values go to the decoder.
            if(entity.value.isNotEmpty()){
                if(analyticsStateManager.isUploadDoneOnce){
                    userAttributes[entity.key] = mStorageEncryptor.decode(entity.value)
                }else{
                    userAttributes[entity.key] = mStorageEncryptor.decode(entity.value)
                }
            }else{
                userAttributes[entity.key] = entity.value
            }
        }
        // With no rows, nothing is sent and isUploadDoneOnce is left unchanged. The flag is set
        // before publishing, so it is true even if publishing fails.
        if(userAttributes.isNotEmpty()){
            McLog.d(TAG, "Sending User Attribute")
            analyticsStateManager.isUploadDoneOnce = true
            sendUserAttributeEvent(userAttributes)
        }
    }
    /**
     * Takes a HashMap, which the LinkedHashMap built above satisfies as a subclass.
     */
    private fun sendUserAttributeEvent(context: HashMap<String, Any?>) {
        UserAttributeEvent(context).publish()
    }
}
