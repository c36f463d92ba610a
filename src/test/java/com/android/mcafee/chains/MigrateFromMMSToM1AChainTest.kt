package com.android.mcafee.chains

import android.app.Application
import com.android.mcafee.chain.ChainContextWithLooper
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainOutput
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.chains.events.EventFetchGAReferrer
import com.android.mcafee.chains.onboarding.impl.MigrateFromMMSToM1AChain
import com.android.mcafee.common.action.base.ActionOnScheduledTaskTriggeredBase.ScheduledTask
import com.android.mcafee.common.action.base.ActionOnScheduledTaskTriggeredBase.TaskDetail
import com.android.mcafee.common.event.EventCancelScheduleTask
import com.android.mcafee.common.event.EventScheduledTaskCompleted
import com.android.mcafee.eventsbus.AndroidContext
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.fw.eventbus.config.EventToActionConfiguration
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.orchestration.CancelReason
import com.android.mcafee.orchestration.onboarding.BackgroundMMSToM1AUpgradeOrchestrator
import com.android.mcafee.orchestration.onboarding.BaseBackgroundUpgradeOrchestrator
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Keeps each event bound to it. */
class RecordEventAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    override fun run() {
        super.run()
        published.add(event)
    }

    companion object {
        val published = LinkedBlockingQueue<Event>()
    }
}

/** Binds only these events, each to [RecordEventAction], whose record starts empty. */
fun recordEvents(vararg events: Class<out Event>) {
    val config = EventToActionConfiguration.getInstance()
    config.clear()
    config.load(events.joinToString(",", "{", "}") { "\"${it.name}\": [\"${RecordEventAction::class.java.name}\"]" })
    Command.init(AndroidContext(RuntimeEnvironment.getApplication()))
    RecordEventAction.published.clear()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrateFromMMSToM1AChainTest {
    private val app: Application = RuntimeEnvironment.getApplication()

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

    private fun orchestrator(ledger: LedgerManager = LedgerManager(app)) =
        BackgroundMMSToM1AUpgradeOrchestrator(app, AppStateManager(app), ledger, ProductSettings(app))

    /** The background upgrade's scheduled task that fires after sign-in is reported done. */
    @Test
    fun upgradeTaskFiredAfterSignInIsReportedDone() {
        recordEvents(EventScheduledTaskCompleted::class.java, EventCancelScheduleTask::class.java)
        val id = UUID.randomUUID()
        orchestrator(LedgerManager(app).apply { addState("user_authenticated") }).orchestrateInvokedFromScheduler(
            ScheduledTask(TaskDetail(id, id.toString(), BaseBackgroundUpgradeOrchestrator.NOTIFICATION_KEY)))
        assertEquals(id.toString(), RecordEventAction.published.poll(20, TimeUnit.SECONDS)?.data?.get("taskId"))
    }

    /** After a cancel, an upgrade asked for again runs its chain. */
    @Test
    fun upgradeAskedForAfterCancelRunsItsChain() {
        recordEvents(EventFetchGAReferrer::class.java)
        val orchestrator = orchestrator()
        orchestrator.cancel(CancelReason.USER)
        orchestrator.orchestrateUpgrade()
        assertTrue(RecordEventAction.published.poll(20, TimeUnit.SECONDS) is EventFetchGAReferrer)
    }
}
