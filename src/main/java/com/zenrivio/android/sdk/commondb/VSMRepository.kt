package com.zenrivio.android.sdk.commondb

import androidx.annotation.Keep

import com.zenrivio.android.sdk.commondb.model.IgnoredFile
import com.zenrivio.android.sdk.commondb.model.QuarantinedThreat
import com.zenrivio.android.sdk.commondb.model.ScanItem
import com.zenrivio.android.sdk.commondb.model.ScannedApp
import com.zenrivio.android.sdk.commondb.model.Threat
import com.zenrivio.android.sdk.commondb.model.TrustedApp

/**
 * Kept so that shrinking leaves this interface and its members under their names.
 */
@Keep
interface VSMRepository {
    /**
     * Add a trusted app in repository
     * @see isAppTrusted(String)
     */
    fun addTrustedApp(trustedApp: TrustedApp)
    /**
     * Delete all trusted apps from repository
     * @see isAppTrusted(String)
     */
    fun deleteAllTrustedApps()
    /**
     * Delete a trusted app from repository
     * @see isAppTrusted(String)
     */
    fun deleteTrustedApp(packageName: String)

    /**
     * Get a trusted app from repository by package name
     * @see isAppTrusted(String)
     */
    fun getTrustedApp(packageName: String): TrustedApp?
    /**
     * Get all trusted apps from repository
     */
    fun getAllTrustedApps(): List<TrustedApp>

    /**
     * Check if an app with a specified package name is trusted
     * @see addTrustedApp(TrustedApp)
     * @see deleteTrustedApp(String)
     * @see getTrustedApp(String)
     */
    fun isAppTrusted(packageName: String): Boolean


    /**
     * Add scanned app details
     *
     * @param scannedApp ScannedApp details
     */
    fun addScannedApp(scannedApp: ScannedApp)

    /**
     * Delete all scanned apps
     */
    fun deleteAllScannedApp(): Unit

    /**
     * Delete scanned App by package name
     */
    fun deleteScannedApp(packageName: String): Unit

    /**
     * Get All quarantined threats
     *
     * @return list of Quarantine threats
     */
    fun getAllQuarantinedThreat(): List<QuarantinedThreat>

    /**
     * Add a quarantined threat info
     *
     * @param quarantinedThreat
     */
    fun addQuarantinedThreat(quarantinedThreat: QuarantinedThreat)

    /**
     * Get quarantined threat by package name
     *
     * @param packageName
     * @return Quarantined threat info, or null if none exists
     */
    fun getQuarantinedThreat(packageName: String): QuarantinedThreat?

    /**
     * Delete all quarantined threats
     */
    fun deleteAllQuarantinedThreats(): Unit

    /**
     * Delete quarantined threat by package name
     */
    fun deleteQuarantinedThreat(packageName: String): Unit

    /**
     * Add a threat info
     *
     * @param threat
     */
    fun addThreat(threat: Threat): Unit

    /**
     * Get threat id
     *
     * @param threat
     */
    fun getThreatID(threat: Threat): Long

    /**
     * Delete all threat info
     */
    fun deleteAllThreats(): Unit

    /**
     * Delete threat info
     */
    fun deleteThreat(threat: Threat): Unit

    /**
     * Get list of threats
     */
    fun getAllThreats(): List<Threat>

    /**
     * Update threat info
     */
    fun updateThreat(threat: Threat) : Unit

    /**
     * Get scanned app from repository by Scanned app info
     * @param scannedApp
     */
    fun getScannedApp(scannedApp: ScannedApp): ScannedApp?

    fun deleteAllPendingScanApps(): Unit
    /**
     * Pending items are ScanItem records, kept apart from ScannedApp results.
     * deleteAllPendingScanApps clears this list.
     */
    fun getAllPendingScanApps(): List<ScanItem>
    fun addPendingScannedApps(scanItem: ScanItem)
    /**
     * Batch form of addPendingScannedApps for a whole list. An empty list is passed through as is.
     */
    fun addAllPendingScannedApps(scanItemList: List<ScanItem>)

    /**
     * Returns every stored scanned app, unlike the getScannedApp lookups, which return one match
     * or null.
     */
    fun getAllScannedApps() : List<ScannedApp>

    /**
     * Overload of getScannedApp that takes package, file size, last-modified time and engine
     * version separately instead of a ScannedApp. It returns null when no stored app matches.
     */
    fun getScannedApp(
        pkg: String,
        fileSize: Long,
        lastModified: Long,
        engineVersion: String
    ): ScannedApp?

    /**
     * Add an ignored file
     * @param ignoredFile
     */
    fun addIgnoredFile(ignoredFile: IgnoredFile)

    /**
     * Check if a file is ignored
     * @param filePath
     */
    fun isFileIgnored(filePath: String): Boolean

    /**
     * Delete all ignored files
     */
    fun deleteAllIgnoredFiles()

    /**
     * Delete an ignored file
     * @param ignoredFile
     */
    fun deleteIgnoredFile(ignoredFile: IgnoredFile) : Int

    /**
     * Delete ignored files by infection id
     * @param infectionId
     */
    fun deleteIgnoredFile(infectionId: String) : Int

    /**
     * Get all of the ignored files
     */
    fun getAllIgnoredFiles(): List<IgnoredFile>

}
