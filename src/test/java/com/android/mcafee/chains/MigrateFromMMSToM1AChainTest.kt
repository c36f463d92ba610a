package com.android.mcafee.chains

import android.app.Application
import com.android.mcafee.chain.ChainContextWithLooper
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainOutput
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.chains.onboarding.impl.MigrateFromMMSToM1AChain
import com.android.mcafee.fw.eventbus.config.EventToActionConfiguration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrateFromMMSToM1AChainTest {
    /** With no migration bound, onboarding goes on at once instead of waiting for an answer. */
    @Test
    fun completesWhenNothingMigrates() {
        EventToActionConfiguration.getInstance().clear()
        val done = CountDownLatch(1)
        val context = ChainContextWithLooper.createChainContext(RuntimeEnvironment.getApplication(), "onboad_eula_chain_1", Any())
        context.setChainListener(object : OnChainListener {
            override fun onFailed(failedChain: ChainableTask, chainError: ChainError, chainOutput: ChainOutput) {}
            override fun onCompleted(chainOutput: ChainOutput) = done.countDown()
        })
        MigrateFromMMSToM1AChain().execute(context)
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }
}
