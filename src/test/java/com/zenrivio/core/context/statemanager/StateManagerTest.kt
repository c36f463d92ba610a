package com.zenrivio.core.context.statemanager

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.android.mcafee.activation.registration.waitUntil
import com.zenrivio.core.action.ActionTrigger
import com.zenrivio.core.context.error.ContextError
import com.zenrivio.core.context.error.ErrorCode
import com.zenrivio.core.context.item.ContextType
import com.zenrivio.core.context.item.Custom
import com.zenrivio.core.context.item.Item
import com.zenrivio.core.context.sensing.GetItemCallback
import com.zenrivio.core.contextrules.LocalService
import com.zenrivio.core.provider.IProviderPublisher
import com.zenrivio.core.provider.IStateProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** getItem answers once for each request, from the state vector, a provider or the cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StateManagerTest {
    private val manager = StateManager.getInstance() ?: StateManager.factory(ActionTrigger.getInstance())
    private val results = mutableListOf<Item>()
    private val errors = mutableListOf<ContextError>()
    private val callback = object : GetItemCallback {
        override fun onResult(item: Item) { results += item }
        override fun onError(error: ContextError) { errors += error }
    }

    @Test
    fun aCloudItemWithNothingStoredIsAnsweredWithAnError() {
        manager.getItem(ContextType.DATE, callback)

        waitUntil { errors.isNotEmpty() }
        assertEquals(ErrorCode.CLOUD_SERVICE_UNAVAILABLE, errors.single().code)
    }

    @Test
    fun aProviderItemIsReportedOnceThoughTheProviderPublishesAgain() {
        Robolectric.setupService(LocalService::class.java)
        // A type of its own for each run, so no item stored by an earlier run answers.
        val urn = "urn:example:context:counter:${System.nanoTime()}"
        val type = ContextType(urn, urn, Custom::class.java, true, false)
        LocalService.getInstance().providerRegistry.register(type, object : IStateProvider {
            override fun start(context: Context, publisher: IProviderPublisher, options: Bundle?) {}
            override fun stop() {}
            override fun sendData(data: Any?) {}
        })

        manager.getItem(type, callback)
        waitUntil { LocalService.getInstance().isProviderRunning(type) }
        manager.updateState(Custom(urn))
        manager.updateState(Custom(urn))

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, results.size)
    }
}
