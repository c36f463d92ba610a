/*
 * Shared no-argument callback that, when invoked, pops the back stack of mNavController.
 */
package com.android.mcafee.activation.subscription

class ComposeGotItButtonClickAction private constructor() : () -> Unit {
    override fun invoke() {
        mNavController.popBackStack()
    }

    companion object {
        val instance = ComposeGotItButtonClickAction()
    }
}
