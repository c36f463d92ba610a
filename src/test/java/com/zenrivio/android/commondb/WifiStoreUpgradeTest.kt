package com.zenrivio.android.commondb

import android.database.sqlite.SQLiteDatabase
import com.zenrivio.android.sdk.commondb.DBSdkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

/** G3: an install whose Wi-Fi store is of version 2 keeps its trusted networks after the upgrade. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WifiStoreUpgradeTest {
    @Test
    fun aVersion2StoreOpensWithItsTrustedNetworks() {
        val app = RuntimeEnvironment.getApplication()
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("wifi_db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE `wifi_scan_info` (`_ssid` TEXT, `_bssid` TEXT NOT NULL, `_time` INTEGER NOT NULL, " +
                "`_ttl` INTEGER NOT NULL, `_risk_type` INTEGER, `_alias` TEXT, `_trusted` INTEGER, PRIMARY KEY(`_bssid`))")
            it.execSQL("INSERT INTO wifi_scan_info VALUES ('Home', '02:00:00:00:00:02', 1, 1, 0, 'Home', 1)")
            it.version = 2
        }

        var trusted: List<String>? = null
        thread { trusted = DBSdkManager.getWifiRepository(app).getTrustedWifiList().map { it.bssId } }.join() // the store refuses the main thread
        assertEquals(listOf("02:00:00:00:00:02"), trusted)
    }
}
