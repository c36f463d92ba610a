/*
 * Builds a configuration-update event by writing settings into the data store inherited from
 * EventVSMBase, under the fixed string keys in the companion object. Callers either use the
 * two-boolean constructor to set the two RTS request flags, or create the event and pass a
 * CaveConfig or CaveBountyConfig to the setters. The setters copy only fields that carry a value,
 * so an absent field adds no key. The constructor and both setters all write through the same
 * getData() store.
 */
package com.zenrivio.vsm.ui.events

class EventUpdateVSMConfiguration : EventVSMBase {

    constructor() : super()

    /**
     * Every field is nullable, and a null field means the setter leaves its key unset.
     */
    data class CaveBountyConfig(val caveBountyServerUrl: String?,
                                val caveBountyAppKey: String?,
                                val caveBountySharedKey: String?,
                                val canUseCaveBounty: Boolean?,
                                val caveBountyUserApproved: Boolean?)

    data class CaveConfig(val caveServerUrl: String?,
                          val caveAppKey: String?,
                          val caveSharedKey: String?,
                          val canUseCave: Boolean?,
                          val forceUseCave: Boolean?,
                          val caveOpt: CaveOptimization?)


    /**
     * optValueAsInt is not the ordinal: NONE is declared first (ordinal 0) but maps to 2. The
     * setter stores optValueAsInt, so reordering entries does not change what is written.
     */
    enum class CaveOptimization(val optValueAsInt: Int) {
        CAVE_LOOKUP_OPTIMIZATION_NONE(2),
        CAVE_LOOKUP_OPTIMIZATION_DISABLE_ALL_NO_DAT_LOOKUPS(0),
        CAVE_LOOKUP_OPTIMIZATION_DISABLE_UNKNOWN_NO_DAT_LOOKUPS(1)
    }

    /**
     * These int constants hold the same numbers as the enum's optValueAsInt values, so a change to
     * one must be made in both places.
     */
    companion object {
        const val CAVE_LOOKUP_OPTIMIZATION_NONE = 2;
        const val CAVE_LOOKUP_OPTIMIZATION_DISABLE_ALL_NO_DAT_LOOKUPS = 0;
        const val CAVE_LOOKUP_OPTIMIZATION_DISABLE_UNKNOWN_NO_DAT_LOOKUPS = 1;

        const val KEY_CAVE_SERVER_URL = "vsm.cave.server.url"
        const val KEY_CAVE_SERVER_APP_KEY = "vsm.cave.server.app.key"
        const val KEY_CAVE_SERVER_SHARED_KEY = "vsm.cave.server.shared.key"
        const val KEY_CAN_USE_CAVE = "vsm.cave.can.use"
        const val KEY_FORCE_USE_CAVE = "vsm.cave.force.use"
        const val KEY_CAVE_LOOKUP_OPTIMIZATION = "vsm.cave.lookup.opt"

        const val KEY_CAVE_BOUNTY_SERVER_URL = "vsm.bounty.server.url"
        const val KEY_CAVE_BOUNTY_SERVER_APP_KEY = "vsm.bounty.server.app.key"
        const val KEY_CAVE_BOUNTY_SERVER_SHARED_KEY = "vsm.bounty.server.shared.key"
        const val KEY_CAN_USE_CAVE_BOUNTY = "vsm.bounty.can.use"
        const val KEY_CAVE_BOUNTY_USER_APPROVAL = "vsm.bounty.user.approval"

        const val REQ_ENABLE_RTS_FILE = "enable_rts_file"
        const val REQ_ENABLE_RTS_APP = "enable_rts_app"
    }

    /**
     * Delegates to this() first, then stores both flags unconditionally, so false is written as a
     * value rather than omitted.
     */
    constructor(enableRTSForFile: Boolean, enableRTSForApp: Boolean) : this() {
        getData().put(REQ_ENABLE_RTS_FILE, enableRTSForFile)
        getData().put(REQ_ENABLE_RTS_APP, enableRTSForApp)
    }

    fun setCaveBountyConfiguration(caveBountyConfig: CaveBountyConfig) {
        // isNullOrBlank skips whitespace-only text too, so a URL of "  " is not stored.
        if (!caveBountyConfig.caveBountyServerUrl.isNullOrBlank()) {
            getData().put(KEY_CAVE_BOUNTY_SERVER_URL, caveBountyConfig.caveBountyServerUrl)
        }
        if (!caveBountyConfig.caveBountyAppKey.isNullOrBlank()) {
            getData().put(KEY_CAVE_BOUNTY_SERVER_APP_KEY, caveBountyConfig.caveBountyAppKey)
        }
        if (!caveBountyConfig.caveBountySharedKey.isNullOrBlank()) {
            getData().put(KEY_CAVE_BOUNTY_SERVER_SHARED_KEY, caveBountyConfig.caveBountySharedKey)
        }
        // Only null is skipped here; a false value is still written under its key.
        if (caveBountyConfig.canUseCaveBounty != null) {
            getData().put(KEY_CAN_USE_CAVE_BOUNTY, caveBountyConfig.canUseCaveBounty)
        }
        if (caveBountyConfig.caveBountyUserApproved != null) {
            getData().put(KEY_CAVE_BOUNTY_USER_APPROVAL, caveBountyConfig.caveBountyUserApproved)
        }
    }

    fun setCaveConfiguration(caveConfig: CaveConfig) {
        // This setter uses isNullOrEmpty, unlike the bounty setter, so whitespace-only text such
        // as "  " is stored.
        if (!caveConfig.caveServerUrl.isNullOrEmpty()) {
            getData().put(KEY_CAVE_SERVER_URL, caveConfig.caveServerUrl)
        }
        if (!caveConfig.caveAppKey.isNullOrEmpty()) {
            getData().put(KEY_CAVE_SERVER_APP_KEY, caveConfig.caveAppKey)
        }
        if (!caveConfig.caveSharedKey.isNullOrEmpty()) {
            getData().put(KEY_CAVE_SERVER_SHARED_KEY, caveConfig.caveSharedKey)
        }
        if (caveConfig.forceUseCave != null) {
            getData().put(KEY_FORCE_USE_CAVE, caveConfig.forceUseCave)
        }
        if (caveConfig.canUseCave != null) {
            getData().put(KEY_CAN_USE_CAVE, caveConfig.canUseCave)
        }
        if (caveConfig.caveOpt != null) {
            // Stores the mapped number, not the enum: DISABLE_ALL_NO_DAT_LOOKUPS writes 0.
            getData().put(KEY_CAVE_LOOKUP_OPTIMIZATION, caveConfig.caveOpt.optValueAsInt)
        }
    }
}
