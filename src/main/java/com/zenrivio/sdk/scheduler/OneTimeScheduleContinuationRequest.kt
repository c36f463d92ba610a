package com.zenrivio.sdk.scheduler

/** One-time tasks run one after the other, in the order added. */
open class OneTimeScheduleContinuationRequest(val scheduledContinuationRequest: List<OneTimeScheduleRequest>) :
    Request(ScheduleType.ONE_TIME_CONTINUATION) {

    override fun isValidConfiguration(aSchedulerConfiguration: SchedulerConfiguration): Boolean =
        aSchedulerConfiguration is OneTimeSchedulerConfiguration

    class Builder {
        private val requests = ArrayList<OneTimeScheduleRequest>()

        fun then(request: OneTimeScheduleRequest): Builder {
            requests.add(request)
            return this
        }

        fun build(): OneTimeScheduleContinuationRequest = OneTimeScheduleContinuationRequest(ArrayList(requests))
    }
}
