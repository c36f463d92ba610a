package com.android.mcafee.activation.subscription

class ComposeGotItButton23 private constructor() : () -> Unit {
    override fun invoke() {
        mNavController.popBackStack()
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        val instance = ComposeGotItButton23()
    }
}
