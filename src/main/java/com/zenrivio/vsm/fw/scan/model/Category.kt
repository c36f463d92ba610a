package com.zenrivio.vsm.fw.scan.model

/** The threat list's sections, most pressing first. */
enum class Category {
    URGENT_NEED_ATTENTION, NEED_ATTENTION, RECOMMENDED, WIFI;

    companion object {
        /** High-risk threats are urgent, medium ones need attention, the rest are recommendations. */
        @JvmStatic
        fun of(risk: RISK): Category = when (risk) {
            RISK.HIGH -> URGENT_NEED_ATTENTION
            RISK.MEDIUM -> NEED_ATTENTION
            RISK.LOW -> RECOMMENDED
        }
    }
}
