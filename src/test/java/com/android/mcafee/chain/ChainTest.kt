package com.android.mcafee.chain

import android.app.Application
import android.os.Message
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.chain.common.impl.AnalyticsInformationApiChainTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChainTest {
    private val ran = Collections.synchronizedList(ArrayList<String>())

    /** Fails with [failures] errors before it succeeds, or answers through a message when [byMessage]. */
    inner class Task(private val id: String, private var failures: Int = 0, private val retries: Int = 0,
                     private val byMessage: Boolean = false) : BaseChain() {
        override fun getName() = id
        override fun getTotalRetry() = retries
        override fun executeTask(retryCount: Int): ChainError? {
            ran.add("$id#$retryCount")
            if (byMessage) return null
            return if (failures-- > 0) ChainError("500", "$id failed") else null.also { notifyChainCompleted(null) }
        }
        override fun handleReceivedMessage(aMessage: Message) {
            mChainContext.chainOutput.outputMap[id] = aMessage.arg1
            notifyChainCompleted(if (aMessage.arg1 == 1) null else ChainError("${aMessage.arg1}", "bad"))
        }
    }

    private class Result : OnChainListener {
        val done = CountDownLatch(1)
        var failed: String? = null
        var error: ChainError? = null
        override fun onFailed(failedChain: ChainableTask, chainError: ChainError, chainOutput: ChainOutput) {
            failed = failedChain.name; error = chainError; done.countDown()
        }
        override fun onCompleted(chainOutput: ChainOutput) { done.countDown() }
    }

    private fun run(root: ChainableTask, name: String = "test"): Result {
        val context = ChainContextWithLooper.createChainContext(RuntimeEnvironment.getApplication(), name, Any())
        val result = Result()
        context.setChainListener(result)
        root.execute(context)
        assertTrue(result.done.await(5, TimeUnit.SECONDS))
        return result
    }

    @Test
    fun tasksRunInOrder() {
        val result = run(ChainBuilder(Task("a")).next(Task("b")).next(Task("c")).root)
        assertEquals(null, result.error)
        assertEquals(listOf("a#0", "b#0", "c#0"), ran)
    }

    @Test
    fun errorStopsTheChainAndIsReported() {
        val result = run(ChainBuilder(Task("a")).next(Task("b", failures = 1)).next(Task("c")).root)
        assertEquals("b", result.failed)
        assertEquals("500", result.error?.code)
        assertEquals(listOf("a#0", "b#0"), ran)
    }

    @Test
    fun failedTaskIsRetriedBeforeTheChainFails() {
        val result = run(ChainBuilder(Task("a", failures = 1, retries = 1)).next(Task("b")).root)
        assertEquals(null, result.error)
        assertEquals(listOf("a#0", "a#1", "b#0"), ran)
    }

    @Test
    fun responseActionMessageCompletesTheWaitingTask() {
        val context = ChainContextWithLooper.createChainContext(RuntimeEnvironment.getApplication(), "waiting", Any())
        val result = Result()
        context.setChainListener(result)
        ChainBuilder(Task("w", byMessage = true)).root.execute(context)
        while (ran.isEmpty()) Thread.sleep(5)
        val msg = ChainContextWithLooper.getRunningContexts(listOf("waiting")).single().obtainMessage(7)
        msg.arg1 = 2
        context.sendMessage(msg)
        assertTrue(result.done.await(5, TimeUnit.SECONDS))
        assertEquals("2", result.error?.code)
        assertEquals(2, context.chainOutput.outputMap["w"])
    }

    @Test
    fun apiFailureWithCodeAndMessageOnlyEndsTheTask() {
        val context = ChainContextWithLooper.createChainContext(RuntimeEnvironment.getApplication(), "upgrade", Any())
        val result = Result()
        context.setChainListener(result)
        ChainBuilder(AnalyticsInformationApiChainTask()).root.execute(context)
        // The GA fetch answers its failure with the same what, as "code|message".
        context.sendMessage(context.obtainMessage(AnalyticsInformationApiChainTask.API_RESPONSE_RECEIVED).apply { obj = "500|down" })
        assertTrue(result.done.await(5, TimeUnit.SECONDS))
        assertEquals(false, context.chainOutput.outputMap[AnalyticsInformationApiChainTask.NAME])
    }
}
