package com.android.mcafee.executor

import com.android.mcafee.eventsbus.AndroidContext
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.fw.eventbus.Action
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors

enum class ExecutorType { SEQUENTIAL, PARALLEL }

/** Runs commands or actions on the scheduler of its [ExecutorType]. */
abstract class BaseExecutor(protected var mExecutorType: ExecutorType, protected val mAndroidContext: AndroidContext?) {
    private val sequential: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor())

    protected val scheduler: Scheduler
        get() = if (mExecutorType == ExecutorType.SEQUENTIAL) sequential else Schedulers.io()

    abstract fun executeEvent(command: Command?)
    abstract fun executeEvent(commands: List<Command>?)
    abstract fun setExecutionType(eventExecutorType: ExecutorType?)

    /** Asynchronous actions run on the scheduler, in order when sequential; the others at once. */
    open fun executeAction(actions: List<Action>) {
        for (action in actions) {
            if (action.isAsync) scheduler.scheduleDirect(action) else action.run()
        }
    }
}

/** Runs the actions bound to a command without an event executor in between. */
class ActionExecutor(type: ExecutorType, andContext: AndroidContext?) : BaseExecutor(type, andContext) {
    override fun executeEvent(command: Command?) {
        command?.let { executeEvent(listOf(it)) }
    }

    override fun executeEvent(commands: List<Command>?) {
        commands?.forEach {
            executeAction(com.android.mcafee.fw.eventbus.config.EventToActionConfiguration.getInstance()
                .getActionsForEvent(it, mAndroidContext))
        }
    }

    override fun setExecutionType(eventExecutorType: ExecutorType?) {
        mExecutorType = eventExecutorType!!
    }
}

object ExecutorFactory {
    enum class Executor { EVENT, ACTION }

    fun getExecutor(executor: Executor, type: ExecutorType, andContext: AndroidContext?): BaseExecutor =
        when (executor) {
            Executor.EVENT -> EventExecutor(type, andContext)
            Executor.ACTION -> ActionExecutor(type, andContext)
        }
}
