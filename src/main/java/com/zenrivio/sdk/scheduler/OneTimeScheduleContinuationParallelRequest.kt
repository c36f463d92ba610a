/*
 * Collects groups of one-time schedule requests, each group being the request list produced by one
 * continuation builder, under the parallel-continuation schedule type. Callers take a continuation
 * builder from newBuilder, fill it, then call applyCurrentBuilder to move its non-empty result
 * into the group list. Only applied groups reach build, so applyCurrentBuilder must run after each
 * group is filled.
 */
package com.zenrivio.sdk.scheduler

import java.util.ArrayList

open class OneTimeScheduleContinuationParallelRequest(scheduledContinuationRequests:List<List<OneTimeScheduleRequest>>):Request(ScheduleType.ONE_TIME_CONTINUATION_WITH_PARALLEL) {

    private val scheduledContinuationRequests = scheduledContinuationRequests

    fun getScheduledContinuationRequests(): List<List<OneTimeScheduleRequest>> = scheduledContinuationRequests


    /**
     * Accepts only one-time configurations; any other configuration type is rejected.
     */
    override fun isValidConfiguration(aSchedulerConfiguration: SchedulerConfiguration): Boolean =
        aSchedulerConfiguration is OneTimeSchedulerConfiguration

    val oneTimeSchedulerConfiguration: OneTimeSchedulerConfiguration?
        get() = if(schedulerConfiguration == null) null else  schedulerConfiguration as OneTimeSchedulerConfiguration

    companion object{
        fun builder(): Builder {
            return Builder()
        }
    }


    class Builder() {
        private var groupCount = 0
        private var currentBuilder: OneTimeScheduleContinuationRequest.Builder? = null
        private val groups: MutableList<List<OneTimeScheduleRequest>> = ArrayList()

        /**
         * Lazily creates the continuation builder, so repeated calls return the same instance
         * until applyCurrentBuilder clears it.
         */
        fun newBuilder(): OneTimeScheduleContinuationRequest.Builder {
            if (currentBuilder == null) {
                currentBuilder = OneTimeScheduleContinuationRequest.Builder()
            }
            return currentBuilder as OneTimeScheduleContinuationRequest.Builder
        }

        /**
         * Does nothing when no builder is open; an empty result is dropped, so groupCount counts
         * only added groups. Because index always equals groupCount, each add appends at the end.
         * For example, two applies whose second result is empty leave one group.
         */
        fun applyCurrentBuilder(): Builder {
            if (null == currentBuilder) {
                return this
            }
            val index = groupCount
            val scheduledContinuationRequest =
                currentBuilder?.build()
            if (scheduledContinuationRequest != null)
                if (scheduledContinuationRequest.scheduledContinuationRequest.isNotEmpty()) {
                    groups.add(index, scheduledContinuationRequest.scheduledContinuationRequest)
                    groupCount++
                }
            currentBuilder = null
            return this
        }

        /**
         * A continuation builder that was never applied contributes nothing to the result.
         */
        fun build(): OneTimeScheduleContinuationParallelRequest {
            return OneTimeScheduleContinuationParallelRequest(groups)
        }
    }
}
