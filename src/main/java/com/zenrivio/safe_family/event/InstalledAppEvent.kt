/*
 * An event carrying a package name under the "package_name" data key; the no-argument constructor
 * leaves that key unset.
 */
package com.zenrivio.safe_family.event

import com.android.mcafee.eventsbus.Event

class InstalledAppEvent() : Event() {

    /**
     * Constructor
     *
     * @param packageName pass packageName
     */
    constructor(packageName: String) : this() {
        this.data.put("package_name", packageName)
    }
}
