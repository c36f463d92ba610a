package com.android.mcafee.activation.registration

/** Keys of the bundle the subscription list fetch posts. */
object SubscriptionList {
    /** The subscription list as the JSON of a SubscriptionResponse. */
    const val RESPONSE_KEY = "subscription_list_json"
}
