package com.zenrivio.android.commondb

import com.zenrivio.android.sdk.commondb.utils.EncryptedSharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommonDataRepositoryImplTest {
    private fun repo() = CommonDataRepositoryImpl(EncryptedSharedPref(RuntimeEnvironment.getApplication()))

    @Test
    fun unsetValuesAreNullAndStoredValuesSurviveANewRepository() {
        assertNull(repo().getInt("count"))
        repo().persistInt("count", 0)
        assertEquals(0, repo().getInt("count"))
    }

    @Test
    fun databasesAreAllowedUntilDisabled() {
        assertTrue(repo().isVsmDatabaseAllowed())
        repo().disableVsmDatabase()
        assertFalse(repo().isVsmDatabaseAllowed())
        assertTrue(repo().isWifiDatabaseAllowed())
    }
}
