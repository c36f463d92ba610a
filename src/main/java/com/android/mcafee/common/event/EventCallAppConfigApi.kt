/*
 * Builds an API-invoke event that starts in WITH_CACHE mode. Each other constructor chains through
 * the cache-mode constructor, which stores switchSubscription (false by default) and then replaces
 * the mode. The optional fields are added after that.
 */
package com.android.mcafee.common.event

class EventCallAppConfigApi : EventInvokeAPI {
    constructor() : super(APIInvokeCacheMode.WITH_CACHE){

    }

    constructor(apiCacheMode: APIInvokeCacheMode, switchSubscription: Boolean = false) : this() {
        data["switchSubscription"] = switchSubscription

        setInvokeCacheMode(apiCacheMode)
    }

    constructor(affId : String?, culture : String?, planClassification : String?, apiCacheMode: APIInvokeCacheMode)
             : this(apiCacheMode){
        // A null or blank value leaves its key out of data instead of storing an empty entry.
        if (affId!=null && !affId.isBlank())
            data[AFF_ID] = affId
        if (culture!=null && !culture.isBlank())
            data[CULTURE] = culture
        if (planClassification!=null && !planClassification.isBlank())
            data[PLAN_CLASSIFICATION] = planClassification
    }
    /**
     * This form also stores switchSubscription as false, through the chained constructor.
     */
    constructor(isAfterSignIn: Boolean, apiCacheMode: APIInvokeCacheMode) : this(apiCacheMode){
        data[KEY_IS_AFTER_SIGN_IN] = isAfterSignIn
    }

    companion object{
        const val KEY_IS_AFTER_SIGN_IN = "isAfterSignIn"

        const val AFF_ID = "affId"
        const val CULTURE = "culture"
        const val PLAN_CLASSIFICATION = "planClassification"
    }
}
