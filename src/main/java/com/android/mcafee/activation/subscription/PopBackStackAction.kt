/*
 * Stateless no-argument callback that, when invoked, pops mNavController's back stack.
 */
package com.android.mcafee.activation.subscription

private object PopBackStackAction : Function0<Unit> {
    override fun invoke() {
        mNavController.popBackStack()
    }
}
