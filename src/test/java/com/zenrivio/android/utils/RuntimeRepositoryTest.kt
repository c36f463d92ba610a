package com.zenrivio.android.utils

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RuntimeRepositoryTest {
    @Test
    fun aParcelledStubFindsItsValue() {
        val repo = RuntimeRepository.newPrivateRepository("test")
        val stub = repo.add(null)
        val parcel = Parcel.obtain()
        stub.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = RuntimeRepository.Stub.CREATOR.createFromParcel(parcel)
        val replaced = repo.set(copy, "lock")
        assertEquals(true, replaced.first)
        assertNull(replaced.second)
        assertEquals("lock", repo.remove(stub))
        assertEquals(0, repo.size())
        assertFalse(repo.set(stub, "again").first)
    }
}
