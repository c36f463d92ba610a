/*
 * Implements VSMRepository by forwarding each call to the DAO for one of six tables: threats,
 * quarantined threats, scanned apps, pending scans, ignored files and trusted apps. It keeps no
 * state of its own, so ordering and threading depend on the DAOs and the database behind them.
 * Most methods pass straight through. The ones that add logic turn DAO lookups into booleans or a
 * sentinel ID.
 */
package com.zenrivio.android.commondb.vsm.manager

import com.zenrivio.android.commondb.vsm.dao.IgnoredFileDao
import com.zenrivio.android.commondb.vsm.dao.PendingScanDao
import com.zenrivio.android.commondb.vsm.dao.QuarantinedDao
import com.zenrivio.android.commondb.vsm.dao.ScannedAppDao
import com.zenrivio.android.commondb.vsm.dao.ThreatDao
import com.zenrivio.android.commondb.vsm.dao.TrustedDao
import com.zenrivio.android.sdk.commondb.VSMRepository
import com.zenrivio.android.sdk.commondb.model.IgnoredFile
import com.zenrivio.android.sdk.commondb.model.QuarantinedThreat
import com.zenrivio.android.sdk.commondb.model.ScanItem
import com.zenrivio.android.sdk.commondb.model.ScannedApp
import com.zenrivio.android.sdk.commondb.model.Threat
import com.zenrivio.android.sdk.commondb.model.TrustedApp

class VSMRepositoryImpl(
    private val threatDao: ThreatDao,
    private val quarantinedDao: QuarantinedDao,
    private val scannedAppDao: ScannedAppDao,
    private val pendingScanDao: PendingScanDao,
    private val ignoredFileDao: IgnoredFileDao,
    private val trustedAppDao: TrustedDao
) : VSMRepository {

    /**
     * Writes each item with a separate addRecord call in list order, with no enclosing transaction
     * here. A failure partway leaves the earlier items stored, and an empty list writes nothing.
     */
    override fun addAllPendingScannedApps(scanItemList: List<ScanItem>) {
        scanItemList.forEach {
            pendingScanDao.addRecord(it)
        }
    }

    override fun addIgnoredFile(ignoredFile: IgnoredFile) {
        ignoredFileDao.addRecord(ignoredFile)
    }

    override fun addPendingScannedApps(scanItem: ScanItem) {
        pendingScanDao.addRecord(scanItem)
    }

    override fun addQuarantinedThreat(quarantinedThreat: QuarantinedThreat) {
        quarantinedDao.addRecord(quarantinedThreat)
    }

    override fun addScannedApp(scannedApp: ScannedApp) {
        scannedAppDao.addRecord(scannedApp)
    }

    override fun addThreat(threat: Threat) {
        threatDao.addRecord(threat)
    }

    override fun addTrustedApp(trustedApp: TrustedApp) {
        trustedAppDao.addRecord(trustedApp)
    }

    override fun deleteAllIgnoredFiles() {
        ignoredFileDao.deleteAllRecords()
    }

    override fun deleteAllPendingScanApps() {
        pendingScanDao.deleteAllRecords()
    }

    override fun deleteAllQuarantinedThreats() {
        quarantinedDao.deleteAllRecords()
    }

    override fun deleteAllScannedApp() {
        scannedAppDao.deleteAllRecords()
    }

    override fun deleteAllThreats() {
        threatDao.deleteAllRecords()
    }

    override fun deleteAllTrustedApps() {
        trustedAppDao.deleteAllRecords()
    }

    /**
     * The two deleteIgnoredFile overloads remove by infection ID or by entity, and both return the
     * DAO's Int result unchanged.
     */
    override fun deleteIgnoredFile(infectionId: String): Int {
        return ignoredFileDao.deleteRecord(infectionId)
    }

    override fun deleteIgnoredFile(ignoredFile: IgnoredFile): Int {
        return ignoredFileDao.deleteRecord(ignoredFile)
    }

    override fun deleteQuarantinedThreat(packageName: String) {
        quarantinedDao.deleteRecord(packageName)
    }

    override fun deleteScannedApp(packageName: String) {
        scannedAppDao.deleteRecord(packageName)
    }

    override fun deleteThreat(threat: Threat) {
        threatDao.deleteRecord(threat)
    }

    override fun deleteTrustedApp(packageName: String) {
        trustedAppDao.deleteRecord(packageName)
    }

    override fun getAllIgnoredFiles(): List<IgnoredFile> {
        return ignoredFileDao.getAllRecords()
    }

    override fun getAllPendingScanApps(): List<ScanItem> {
        return pendingScanDao.getAllRecords()
    }

    override fun getAllQuarantinedThreat(): List<QuarantinedThreat> {
        return quarantinedDao.getAllRecords()
    }

    override fun getAllScannedApps(): List<ScannedApp> {
        return scannedAppDao.getAllRecords()
    }

    override fun getAllThreats(): List<Threat> {
        return threatDao.getAllRecords()
    }

    override fun getAllTrustedApps(): List<TrustedApp> {
        return trustedAppDao.getAllRecords()
    }

    override fun getQuarantinedThreat(packageName: String): QuarantinedThreat? {
        return quarantinedDao.getRecord(packageName)
    }

    /**
     * A stored row matches only if package, file size, last-modified time and engine version are
     * all equal. If any of them changed since the row was saved, for example after an engine
     * update, this returns null.
     */
    override fun getScannedApp(scannedApp: ScannedApp): ScannedApp? {
        return scannedAppDao.getRecord(scannedApp.pkg, scannedApp.fileSize, scannedApp.lastModified, scannedApp.engineVersion)
    }

    override fun getScannedApp(
        pkg: String,
        fileSize: Long,
        lastModified: Long,
        engineVersion: String
    ): ScannedApp? {
        return scannedAppDao.getRecord(pkg, fileSize, lastModified, engineVersion)
    }

    /**
     * Matches on content type, content ID, threat type, name and path. A null from the DAO,
     * meaning no matching row, becomes -1L, so callers must test for -1 rather than null.
     */
    override fun getThreatID(threat: Threat): Long {
        return threatDao.getRecordID(threat.contentType, threat.contentId, threat.threatType, threat.threatName, threat.threatPath)
            ?: -1L
    }

    override fun getTrustedApp(packageName: String): TrustedApp? {
        return trustedAppDao.getRecord(packageName)
    }

    /**
     * Trust means only that a row exists for the package. The row's fields, such as type, are not
     * looked at.
     */
    override fun isAppTrusted(packageName: String): Boolean {
        return trustedAppDao.getRecord(packageName) != null
    }

    /**
     * True when the DAO counts at least one row for the path. A count of 0 gives false.
     */
    override fun isFileIgnored(filePath: String): Boolean {
        return (ignoredFileDao.getRecordCount(filePath) > 0)
    }

    override fun updateThreat(threat: Threat) {
        threatDao.updateRecord(threat)
    }
}
