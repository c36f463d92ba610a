/*
 * Lazily builds one CommonDataRepository and one VSMRepository and caches each in a volatile
 * field. Both getters use double-checked locking on this same object, so building either one
 * blocks the other. The context is used only on the call that builds; later calls ignore it. The
 * fields are public vars, so a null stored from outside makes the next call build again.
 */
package com.zenrivio.android.commondb

import android.content.Context
import com.zenrivio.android.commondb.vsm.database.IgnoredFilesDB
import com.zenrivio.android.commondb.vsm.database.McsPendingScanDB
import com.zenrivio.android.commondb.vsm.database.QuarantineDB
import com.zenrivio.android.commondb.vsm.database.ScannedAppDB
import com.zenrivio.android.commondb.vsm.database.ThreatDB
import com.zenrivio.android.commondb.vsm.database.TrustedDB
import com.zenrivio.android.commondb.vsm.manager.VSMRepositoryImpl
import com.zenrivio.android.sdk.commondb.CommonDataRepository
import com.zenrivio.android.sdk.commondb.VSMRepository
import com.zenrivio.android.sdk.commondb.utils.EncryptedSharedPref

object RepositoryFactory {

    @Volatile var vsmRepository: VSMRepository? = null

    @Volatile
    var commonDataRepository: CommonDataRepository? = null

    fun getCommonDataRepository(context: Context): CommonDataRepository {
        return commonDataRepository ?: synchronized(this) {
            // A second read inside the lock returns a repository another thread stored while this
            // one waited, so only one instance is built; the return leaves the whole function.
            commonDataRepository?.let { return it }
            val encryptedSharedPref = EncryptedSharedPref(context)
            return CommonDataRepositoryImpl(encryptedSharedPref).also {
                commonDataRepository = it
            }
        }
    }

    fun getVSMRepository(context: Context): VSMRepository {
        return vsmRepository ?: synchronized(this) {
            vsmRepository?.let { return it }
            // Each DAO comes from its own database's getDatabase, so six database objects back the
            // one repository.
            val threatDB = ThreatDB.getDatabase(context).threatDao()
            val quarantineDB = QuarantineDB.getDatabase(context).quarantinedDao()
            val scannedAppDB = ScannedAppDB.getDatabase(context).scannedAppDao()
            val mcsPendingScanDB = McsPendingScanDB.getDatabase(context).pendingScanDao()
            val ignoredFileDB = IgnoredFilesDB.getDatabase(context).ignoredFileDao()
            val trustedDB = TrustedDB.getDatabase(context).trustedDao()

            return VSMRepositoryImpl(
                threatDB,
                quarantineDB,
                scannedAppDB,
                mcsPendingScanDB,
                ignoredFileDB,
                trustedDB
            ).also {
                // Stored while still holding the lock, so a waiting thread sees it on its second
                // read.
                vsmRepository = it
            }
        }
    }
}
