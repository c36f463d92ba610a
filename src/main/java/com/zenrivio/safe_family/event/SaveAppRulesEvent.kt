/*
 * An event that carries the app rules as one string under the "decisions" data key, not
 * "appRules"; the no-argument constructor leaves it unset.
 */
package com.zenrivio.safe_family.event

import com.android.mcafee.eventsbus.Event

class SaveAppRulesEvent() : Event() {

    /**
     * Constructor
     *
     * @param appRules App rules
     */
    constructor(appRules: String) : this() {
        this.data.put("decisions", appRules)
    }
}
