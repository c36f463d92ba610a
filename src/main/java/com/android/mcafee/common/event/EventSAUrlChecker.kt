/*
 * An event carrying the result of a URL check: the in-app-browser flag, URL, risk, query result
 * type and package name, each stored under its parameter's name.
 */
package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

class EventSAUrlChecker :Event{
    constructor() : super()

    constructor(inAppBrowser: Boolean, url: String, risk : Int, queryResultType : Int, packageName : String) : this(){
        data["inAppBrowser"] = inAppBrowser
        data["url"] = url
        data["risk"] = risk
        data["queryResultType"] = queryResultType
        data["packageName"] = packageName
    }


}
