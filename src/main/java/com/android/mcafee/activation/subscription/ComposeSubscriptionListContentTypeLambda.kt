/*
 * Maps each list index to null, whether or not the item there is null; items[index] is still read,
 * so the index must be in range.
 */
package com.android.mcafee.activation.subscription

internal class ComposeSubscriptionListContentTypeLambda(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
