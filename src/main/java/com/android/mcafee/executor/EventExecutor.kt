/*
 * Turns commands into actions and hands them to a sequential action executor. A command list is
 * emitted through an RxJava Observable subscribed on the base class's scheduler. Each command is
 * mapped to its action list by EventToActionConfiguration using the Android context, and each list
 * is passed in order to actionExecutor. A single command is wrapped in a one-element list, and a
 * null single command is ignored.
 */
package com.android.mcafee.executor

import com.android.mcafee.eventsbus.AndroidContext
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.fw.eventbus.Action
import com.android.mcafee.fw.eventbus.config.EventToActionConfiguration
import com.android.mcafee.fw.eventbus.debug.Debug
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function

/**
 * executorType must be non-null, since the !! throws before the base constructor runs.
 */
class EventExecutor (executorType: ExecutorType?, andContext: AndroidContext? = null) : BaseExecutor(executorType!!, andContext) {

    companion object {
        private const val TAG = "EventExecutor"
    }

    private val actionExecutor: BaseExecutor
    init {
        // Built once per EventExecutor, so action lists from every executeEvent call share this
        // one sequential executor.
        actionExecutor = ExecutorFactory.getExecutor(ExecutorFactory.Executor.ACTION, ExecutorType.SEQUENTIAL, andContext)
    }

    public override fun executeEvent(command: Command?) {
        command?.let { c ->
            val commandList = mutableListOf<Command>()
            commandList.add(c)
            executeEvent(commandList)
        }
    }

    /**
     * A null list throws NullPointerException on the caller's thread, while a non-null list is
     * processed asynchronously.
     */
    public override fun executeEvent(commands: List<Command>?) {
        commands?.let {
        Observable.fromIterable(it)
            .map(commandToActionsMapper())
            .subscribeOn(scheduler)
            .doOnNext { }
            .doOnError { }
            .subscribe(actionsObserver()) } ?: run {
            throw NullPointerException("Command list is null")
        }
    }

    /**
     * Runs on the scheduler thread once per command; an empty result still reaches onNext as an
     * empty list.
     */
    private fun commandToActionsMapper(): Function<Command, List<Action>> = Function { command ->
        Debug.d(TAG, "EventExecutor exec mapping event ${command.javaClass.kotlin.qualifiedName}")
        EventToActionConfiguration.getInstance().getActionsForEvent(command, mAndroidContext)
    }

    /**
     * A new observer is created for each executeEvent call, so its disposable belongs to a single
     * subscription.
     */
    private fun actionsObserver(): Observer<List<Action>> = object : Observer<List<Action>> {
        private var disposable: Disposable?=null
        override fun onNext(actions: List<Action>) {
            Debug.d(TAG, "Posting actions to executor ${actions.size}")
            actionExecutor.executeAction(actions)
        }

        // An exception from the mapper ends the stream here, and commands after the failing one
        // are not mapped.
        override fun onError(e: Throwable) {
            Debug.e(TAG, "onError : ${e.message}")
        }

        override fun onComplete() {
            if(!disposable?.isDisposed!!){
                disposable!!.dispose()}
            Debug.d(TAG, "onComplete threadName : ${Thread.currentThread().name}")
        }

        override fun onSubscribe(d: Disposable) {
            disposable=d
        }
    }

    public override fun setExecutionType(eventExecutorType: ExecutorType?) {
        // A null type throws here through the !! instead of being stored.
        mExecutorType = eventExecutorType!!
    }
}
