/*
 * Uploads stored analytics events to a remote records endpoint, one profile at a time, in batches
 * capped by size. uploadEvents walks each profile the database reports, works out how many batch
 * rounds its event count needs, and calls batchAndUpload once per round. batchAndUpload reads rows
 * and turns each stored string back into a map, decrypting it when it is not plain JSON. It stamps
 * timing fields, maps keys through the profile's transformation and packs the results into one
 * JSON body until the configured size would be reached. The body is posted synchronously with the
 * profile's stored API key, and rows are deleted only after an HTTP 200, while an atomic flag in
 * the companion marks when an upload is running.
 */
package com.solnovik.pluginkong.upload

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenrivio.encryption.AES256Encryptor
import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.Logging.LoggingLevel
import com.zenrivio.solnovik.Logging.McPPLogger
import com.zenrivio.solnovik.data.TransportConfigUtils
import com.zenrivio.solnovik.data.profiles.ProfileData
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import com.zenrivio.solnovik.internal.base.utils.StringUtils
import com.zenrivio.solnovik.network.NetworkUtils
import com.zenrivio.solnovik.network.core.ApiService
import com.zenrivio.solnovik.storage.EncryptedSharedPrefUtils
import com.zenrivio.solnovik.storage.SharedPrefUtils
import com.zenrivio.solnovik.transformation.KeyMapUtils
import com.zenrivio.solnovik.utils.SingletonHolder
import com.zenrivio.solnovik.utils.Utility
import com.solnovik.pluginkong.KONGSinkPlugin
import com.solnovik.pluginkong.data.DBManager
import com.solnovik.pluginkong.data.EventData
import com.solnovik.pluginkong.data.PluginProperties
import com.solnovik.pluginkong.listeners.AnalyticsActivityLifeCycleListener
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * The constructor is private, so instances come only from the companion's SingletonHolder; the
 * Context serves network checks, preferences, the database and decryption.
 */
class EventsUploadManager private constructor(private val context: Context) {

    /**
     * Filled lazily by getDbManager and dereferenced with !! in batchAndUpload, so uploadEvents
     * must set it before any batch runs.
     */
    private var dbManager: DBManager? = null

    /**
     * Each batch ends in a blocking network call, hence the worker thread. A call that finds the
     * companion flag already set returns at once without reading anything.
     */
    @WorkerThread
    @Synchronized
    fun uploadEvents() {

        if (isUploadInProgress.get()) {
            AnalyticsLogging.d(
                TAG,
                "Upload is in progress. Returning..."
            )
            return
        }

        // Without a connection nothing is read, so events stay in the database for a later call.
        if (!NetworkUtils.isNetworkConnected(context)) {
            AnalyticsLogging.e(
                TAG,
                "No internet connection. Returning"
            )
            return
        }

        // This happens before the try, so if getDbManager throws here the progress flag has not
        // been set yet and needs no clearing.
        dbManager = getDbManager()
        try {
            isUploadInProgress.set(true)

            // The cast assumes every profile name reported by the database is a String.
            @Suppress("UNCHECKED_CAST")
            val eventTypes: List<String> =
                dbManager!!.allProfiles as List<String>
            AnalyticsLogging.d(TAG, "Event Types = $eventTypes")
            // Read once here for the round count; batchAndUpload reads the property again on each
            // call.
            val batchSize: Int = this.batchSize
            for (eventType in eventTypes) {
                // Checked before each profile, so uninitializing the plugin stops the run between
                // profiles; the finally block still clears the flag on this return.
                if (KONGSinkPlugin.isUninitialized().get()) {
                    AnalyticsLogging.d(
                        TAG,
                        "CSP Sink plugin uninitialized. Returning.."
                    )
                    return
                }
                // Written again for each profile, so after the loop it holds the start time of the
                // last profile processed.
                SharedPrefUtils.setLong(
                    context,
                    "kong.event.uploaded.last.time",
                    System.currentTimeMillis()
                )
                val eventsCount: Int =
                    dbManager!!.getCountOnProfileType(eventType)
                AnalyticsLogging.d(
                    TAG,
                    "Number of events =$eventsCount Profile name = $eventType"
                )
                // Rounds up: 250 events with a batch size of 100 give 2.5, so 3 rounds. With a
                // batch size of 0, 0 events give NaN and so 0 rounds, while any events give
                // Infinity, which toInt turns into Int.MAX_VALUE.
                val iterationCount: Int = ceil(
                    eventsCount.toDouble() / batchSize
                ).toInt()
                AnalyticsLogging.d(
                    TAG,
                    "Upload cycle =$iterationCount"
                )
                // Advances by batchSize each round, but batchAndUpload does not pass it to the
                // database query, which receives only batchSize and the profile name.
                var startIndex =
                    0
                val clientID: String = PluginProperties.getClientID(context).toString()
                AnalyticsLogging.d(
                    TAG,
                    "Client id = $clientID"
                )
                // Each round gets a fresh upload time, which becomes that batch's hit_upload_time
                // and the base for its queue times.
                for (i in 0 until iterationCount) {
                    batchAndUpload(
                        startIndex,
                        eventType,
                        System.currentTimeMillis(),
                        clientID
                    )
                    startIndex += batchSize
                }
                // This only logs; the loop goes on to the next profile either way.
                if (!AnalyticsActivityLifeCycleListener.isAppInForeGround()) {
                    AnalyticsLogging.d(
                        TAG,
                        "App is in background. Stopping scheduler"
                    )
                }
            }
        } finally {
            // The flag is cleared on every exit, so a later call can start a new upload.
            isUploadInProgress.set(false)
        }
    }

    /**
     * Builds and sends one batch for a profile. Exceptions are logged and swallowed, so the caller
     * always continues with the next round, and rows that were skipped or not sent stay in the
     * database.
     */
    private fun batchAndUpload(startIndex: Int, profileName: String, uploadTime: Long, clientID: String) {
        try {
            // Retrieve the events inserted in the DB from 0th to "batchSize"th position for "profileName"
            val events: List<EventData?> = dbManager!!.getEventByProfile(
                batchSize,
                profileName
            )
            // Holds the ids of rows actually placed in the body; only these are deleted after a
            // successful upload.
            val eventIds: ArrayList<String> = arrayListOf()
            if (events.isNotEmpty()) {
                val eventsJSONArray = JSONArray()
                val eventHitList = ArrayList<String>()
                val reqBody = StringBuilder()
                var transportConfig =
                    getTransportConfig(profileName)
                // requested format which is configured for Ingest. It can be raw / JSON.
                var eventFormat = ""
                if (transportConfig != null)
                    eventFormat = transportConfig["eventFormat"]?.toString() ?: ""
                val urlPrefix: String? = transportConfig?.get("url")?.toString()
                val groupName: String? = transportConfig?.get("group")?.toString()
                val subGroup: String? = transportConfig?.get("subGroup")?.toString()
                // Null parts would be concatenated as the text "null", which is why each part is
                // checked on the next line. With prefix P, group g and subGroup s the result is
                // Pg/s/v1/records/.
                var url: String = urlPrefix + groupName + "/" + subGroup + "/v1/records/"
                if (urlPrefix == null || groupName == null || subGroup == null || !StringUtils.isValidString(url)) {
                    AnalyticsLogging.d(
                        TAG,
                        "Url is invalid :" + url + " defaulting"
                    )
                    // Returning here leaves the fetched events in the database untouched.
                    return
                }

                // Limit on the character length of the serialized records array, not a byte count.
                val fileSize: Int = this.fileSize
                AnalyticsLogging.d(TAG, fileSize.toString())

                for (grant in events) {
                    try {
                        // Once the array has reached the limit, the remaining events are passed
                        // over without being read and stay stored.
                        if (eventsJSONArray.toString().length < fileSize) {
                            // decrypting the entry from db
                            val eventDataAsString: String = readEventData(grant!!.eventData)
                            AnalyticsLogging.d(
                                "Event_",
                                TAG + ": To debug playstore crash gson.JsonSyntaxException: " + eventDataAsString
                            )
                            // readEventData returns an empty string when a row is neither JSON nor
                            // decryptable, so such rows are removed instead of being fetched
                            // again.
                            if (eventDataAsString.isEmpty()) {
                                // invalid record is present in DB. Delete it
                                AnalyticsLogging.d(
                                    TAG,
                                    "Deleting empty data from DB"
                                )
                                dbManager?.deleteEvents(arrayListOf(grant.eventId?.toString()))
                                continue
                            }
                            val type: Type = object : TypeToken<HashMap<String?, Any?>?>() {}.type
                            val eventMap: HashMap<String, Any> = Gson().fromJson(
                                eventDataAsString,
                                type
                            )

                            // Added before transformation, so the key mapping receives client_id
                            // together with the event's own fields.
                            eventMap["client_id"] = clientID
                            var transformedEventMap = transformEventForUpload(eventMap, profileName, uploadTime, "json")
                            // With fileSize 1000, an array of 900 characters and an event of 150,
                            // 1050 >= 1000 ends the batch and the event waits for a later round.
                            // If the array is still empty, the event cannot fit even alone at this
                            // size, so it is deleted and the next one is tried.
                            if ((eventsJSONArray.toString() + transformedEventMap).length >= fileSize) {
                                if (eventsJSONArray.length() == 0) {
                                    AnalyticsLogging.d(
                                        TAG,
                                        "Deleting event larger than file size from DB"
                                    )
                                    dbManager?.deleteEvents(arrayListOf(grant.eventId?.toString()))
                                    continue
                                }
                                break
                            }
                            // Used only in log lines; each entry is the guid followed by the event
                            // id in parentheses.
                            eventHitList.add(eventMap["hit_guid"].toString() + "(" + eventMap["hit_event_id"] + ")")
                            val dataObject = JSONObject()
                            // Each record is wrapped as an object with a single Data key holding
                            // the transformed event.
                            dataObject.put("Data", JSONObject(transformedEventMap))
                            eventsJSONArray.put(dataObject)
                            eventIds.add(grant.eventId.toString())
                        }
                    } catch (e: JsonSyntaxException) {
                        e.message?.let {
                            AnalyticsLogging.e(
                                TAG,
                                it
                            )
                        }
                    } catch (e: JSONException) {
                        e.message?.let {
                            AnalyticsLogging.e(
                                TAG,
                                it
                            )
                        }
                    } catch (e: Exception) {
                        AnalyticsLogging.e(TAG, "Exception : " + e.message)
                    }
                }
                if (eventIds.size == 0) {
                    AnalyticsLogging.e(
                        TAG,
                        "No valid records to upload. Ignoring upload."
                    )
                    return
                }
                // The final body is an object whose records key holds the array of Data-wrapped
                // events.
                val batchData = JSONObject()
                batchData.put("records", eventsJSONArray)
                reqBody.append(batchData.toString())
                var requestHeader = HashMap<String, String>()
                val apiKey =
                    EncryptedSharedPrefUtils.getString(context, "${profileName}_x-api-key", "")
                var uploadStatus: Boolean
                if (apiKey.isNotEmpty()) {
                    requestHeader["x-api-key"] = apiKey.toString()
                    AnalyticsLogging.d(
                        TAG,
                        "final request :" + reqBody.toString()
                    )
                    uploadStatus = sendUploadRequest(
                        reqBody.toString(),
                        "json",
                        requestHeader,
                        eventHitList,
                        uploadTime,
                        url
                    )
                    AnalyticsLogging.d(TAG, "Upload to server status =$uploadStatus")
                    if (uploadStatus) {
                        AnalyticsLogging.d(TAG, "Deleting events...")
                        // Cleared before the delete and set again only when the delete returns a
                        // count of zero or more, so a negative count leaves it false.
                        isEventDeleted.set(false)
                        val count = dbManager!!.deleteEvents(eventIds)
                        if (count >= 0) {
                            isEventDeleted.set(true)
                        }
                    }
                } else {
                    AnalyticsLogging.e(
                        TAG,
                        "Api key is empty, data is not uploaded to kong, Please pass valid key during initialization"
                    )
                }
            }
        } catch (e: Exception) {
            AnalyticsLogging.e(TAG, "Exception : " + e.message)
        }
    }

    private fun currentTime() = System.currentTimeMillis()

    /**
     * Returns the row as JSON text, decrypting it when it does not parse as a JSON object, and
     * returns an empty string when decryption throws or yields nothing; batchAndUpload deletes
     * rows that come back empty.
     */
    private fun readEventData(eventDataFromDB: String): String {
        try {
            // Check if entry from DB is a well formed JSON, if encrypted string this line itself will throw exception
            return JSONObject(eventDataFromDB).toString()
        } catch (e: Exception) {
            try {
                val decryptedData: String? =
                    AES256Encryptor(context).decrypt(eventDataFromDB)
                if (decryptedData == null || decryptedData.isEmpty()) {
                    AnalyticsLogging.e(
                        TAG,
                        "Null or Empty data during decryption"
                    )
                    return ""
                }
                return decryptedData
            } catch (ex: Exception) {
                AnalyticsLogging.e(
                    TAG,
                    "Exception in decryption " + ex.message
                )
            }
        }
        return ""
    }

    /**
     * Adds __queue_time_milliseconds and hit_upload_time to the caller's map and returns the event
     * as a JSON string after key mapping. batchAndUpload always passes json; any format other than
     * json yields an empty string.
     */
    private fun transformEventForUpload(
        map: HashMap<String, Any>,
        profileName: String, uploadTime: Long, eventFormat: String,
    ): String {
        // The event's hit_creation_time, stamped as it was processed and stored. Without one in
        // that format the upload time stands in, so the queue time is 0.
        val storeTime = try {
            // Parses a millisecond timestamp ending in a literal Z as UTC. A missing key gives the
            // text null, which fails to parse and falls back to uploadTime.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .parse(map["hit_creation_time"].toString())!!.time
        } catch (e: Exception) {
            uploadTime
        }
        Utility.formatDate(storeTime, "yyyy-MM-dd'T'HH:mm:ss.SSS")
        val uploadTimeFormat =
            Utility.formatDate(uploadTime, "yyyy-MM-dd'T'HH:mm:ss.SSS")
        // Milliseconds between storing and uploading: an event created 5,250 ms before uploadTime
        // gets 5250.
        val queueTime = uploadTime - storeTime
        // Stored as text, so it serializes as a JSON string rather than a number.
        map["__queue_time_milliseconds"] = queueTime.toString()
        map["hit_upload_time"] = uploadTimeFormat
        val eventID = map["hit_guid"]
        AnalyticsLogging.d(
            "Event_" + eventID,
            TAG + ": before transformation: " + map
        )
        val eventMapToUpload: String
        eventMapToUpload = if (eventFormat == "raw") {
            getDataIndexes(profileName)
            ""
        } else if (eventFormat == "json") {
            val transformedEvent: Map<String, Any> = transformEvent(map, profileName)
            JSONObject(transformedEvent.toMap()).toString()
        } else {
            ""
        }
        AnalyticsLogging.d(
            "Event_" + eventID,
            TAG + ": after transformation: " + eventMapToUpload
        )
        return eventMapToUpload
    }

    /**
     * Reports success only for status code 200; any other code, including other 2xx codes, or any
     * exception during the call returns false, so the caller keeps the rows.
     */
    private fun sendUploadRequest(
        reqBody: String,
        eventFormat: String,
        requestHeader: HashMap<String, String>,
        eventGuidList: List<String>,
        uploadTime: Long,
        url: String?
    ): Boolean {

        var uploadStatus = false
        val uploadTimeFormat =
            Utility.formatDate(uploadTime, "yyyy-MM-dd'T'HH:mm:ss.SSS")
        // For json the body is parsed into a Gson JsonElement before the call is built. This
        // happens outside the try, so text that fails to parse throws to batchAndUpload's catch.
        val call: Call<ResponseBody?> = apiService.uploadEventToKong(
            url,
            requestHeader,
            if (eventFormat == "raw") reqBody else JsonParser.parseString(reqBody)
        )
        AnalyticsLogging.d(TAG, "request body - $reqBody")
        try {
            // Blocks the current thread until the response arrives.
            val response: Response<ResponseBody?> = call.execute()
            AnalyticsLogging.d(TAG, "Response = $response")
            if (response.code() == 200) {
                uploadStatus = true
                AnalyticsLogging.d(TAG, "response body -$response")
                McPPLogger.writeLog(
                    LoggingLevel.DEBUG,
                    "Event Count:" + eventGuidList.size.toString() + ", EventIds :" + eventGuidList + " uploaded successfully at " + uploadTimeFormat
                )
            } else {
                McPPLogger.writeLog(
                    LoggingLevel.ERROR,
                    "Event Count:" + eventGuidList.size.toString() + ", EventIds :" + eventGuidList + " failed to upload at " + uploadTimeFormat + " Error =" + response.code() + "-" + response.errorBody()
                )
            }
        } catch (e: Exception) {
            AnalyticsLogging.d(TAG, "exception =" + e + ".message")
            McPPLogger.writeLog(
                LoggingLevel.ERROR,
                "Event Count:" + eventGuidList.size.toString() + ", EventIds :" + eventGuidList + " failed to upload at " + uploadTimeFormat + " Error =" + e + ".message"
            )
        }

        AnalyticsLogging.d(TAG, "uploadStatus = $uploadStatus")
        return uploadStatus
    }

    /**
     * Fetched from the shared AnalyticsContext on every access rather than cached.
     */
    internal val apiService: ApiService
        @VisibleForTesting get() = AnalyticsContext.getInstance().apiService

    /**
     * Read from PluginProperties on every access, so each batch uses the current setting.
     */
    internal val batchSize: Int
        get() {
            return PluginProperties.getEventUploadCountSize()
        }

    /**
     * Maximum character length of a batch's records array, read fresh on each access.
     */
    internal val fileSize: Int
        get() {
            return PluginProperties.getFileSize()
        }

    /**
     * Returns null when TransportConfigUtils gives no ProfileData for the name.
     */
    internal fun getDataIndexes(profileName: String): ArrayList<String>? {
        val configSmap: ProfileData? =
            TransportConfigUtils.getProfileData(profileName)
        return configSmap?.dataIndexes
    }

    /**
     * Creates the DBManager once and reuses it. If getInstance throws, the error is logged, the
     * field stays null and the !! below throws NullPointerException to the caller.
     */
    fun getDbManager(): DBManager {
        if (dbManager == null) {
            try {
                dbManager = DBManager.getInstance(context)
            } catch (e: Exception) {
                AnalyticsLogging.e(TAG, e.message ?: e.toString())
            }
        }
        return dbManager!!
    }

    /**
     * A null result makes batchAndUpload treat the URL as invalid and skip the batch.
     */
    internal fun getTransportConfig(profileName: String): java.util.HashMap<String, Any>? {
        return TransportConfigUtils.getTransportConfigForProfile(profileName)
    }

    /**
     * toMap copies the mapped result into a new read-only map before it is serialized.
     */
    @VisibleForTesting
    internal fun transformEvent(
        eventMap: HashMap<String, Any>,
        profileName: String
    ): Map<String, Any> {
        return KeyMapUtils.transform(eventMap, profileName).toMap()
    }

    companion object :
        SingletonHolder<EventsUploadManager, Context>(::EventsUploadManager) {
        /**
         * Shared across the process; uploadEvents sets it inside its try and clears it in finally.
         */
        var isUploadInProgress = AtomicBoolean(false)
        /**
         * This records whether the last delete after an upload reported a count of zero or more.
         */
        var isEventDeleted = AtomicBoolean(true)
        /**
         * Lets other components check whether an upload is running without changing the flag.
         */
        fun isUploading(): Boolean = isUploadInProgress.get()
        private const val TAG = "EventsUploadManager Kong"
    }
}
