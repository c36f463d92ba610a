package com.zenrivio.core.storage

import android.app.Application
import com.zenrivio.core.context.item.Custom
import com.zenrivio.core.items.ItemHelper
import com.zenrivio.core.items.ItemState
import com.zenrivio.sfsdk.SFSDKManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** What the SDK stores reads back as it was stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoredItemsTest {
    private val app = RuntimeEnvironment.getApplication().also { SFSDKManager.getInstance(it) }

    @Test
    fun aStoredValueReadsBack() {
        LocalStorage(app).setItem("memberId", "m1")

        assertEquals("m1", LocalStorage(app).getItem("memberId"))
    }

    @Test
    fun anItemStateKeepsItsIdThroughSerialization() {
        val helper = ItemHelper<ItemState>()
        val state = ItemState(Custom("urn:example:context:counter"))

        val read = helper.deserializerWithTransient(helper.serializerWithTransient(state), ItemState::class.java)

        assertEquals(state.persistenceId, read.persistenceId)
    }
}
