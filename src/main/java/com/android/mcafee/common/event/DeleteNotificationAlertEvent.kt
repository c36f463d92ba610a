/*
 * Called with no arguments, the plain constructor is chosen, so category stays unset; a given
 * string is stored under category.
 */
package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

class DeleteNotificationAlertEvent :  Event {
    constructor() : super()

    constructor(category: String = "na") : this() {
        data["category"] = category
    }
}
