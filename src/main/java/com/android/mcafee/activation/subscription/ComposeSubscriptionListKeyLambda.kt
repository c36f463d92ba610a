/*
 * Turns a key function of (index, item) into one of index alone by reading items[index] first.
 */
package com.android.mcafee.activation.subscription

internal class ComposeSubscriptionListKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
