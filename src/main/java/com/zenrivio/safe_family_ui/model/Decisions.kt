/*
 * Mirrors a nested JSON document that Gson fills through the SerializedName keys: a list of
 * devices, each with per-app decisions and global decisions. Each app decision has an access value
 * plus two kinds of exceptions: recurring ones keyed by day numbers, and one-off ones bounded only
 * by start and end times.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class Decisions(
    @SerializedName("devices")
    val devices: List<Device>
) {
    data class Device(
        @SerializedName("device")
        val device: String,
        @SerializedName("decisions")
        val decisions: List<Decision>,
        @SerializedName("global-decisions")
        val globalDecisions: List<GlobalDecision>
    ) {
        /**
         * Hyphenated JSON keys such as app-id and oneoff-exceptions reach these camelCase
         * properties only through SerializedName.
         */
        data class Decision(
            @SerializedName("app-id")
            val appId: String,
            @SerializedName("ecosystem")
            val ecosystem: String,
            @SerializedName("access")
            val access: String,
            @SerializedName("exceptions")
            val exceptions: List<Exception>,
            @SerializedName("oneoff-exceptions")
            val oneoffExceptions: List<OneoffException>
        ) {
            /**
             * This Exception is the nested class, not kotlin.Exception. Inside Decision it takes
             * precedence over the standard one. Times are kept as raw strings and never parsed
             * here.
             */
            data class Exception(
                @SerializedName("days")
                val days: List<Int>,
                @SerializedName("startTime")
                val startTime: String,
                @SerializedName("endTime")
                val endTime: String,
                @SerializedName("access")
                val access: String
            )

            data class OneoffException(
                @SerializedName("startTime")
                val startTime: String,
                @SerializedName("endTime")
                val endTime: String,
                @SerializedName("access")
                val access: String
            )
        }
    }

    /**
     * Nested directly in Decisions rather than in Device, yet Device can still name it unqualified
     * through the enclosing scope.
     */
    data class GlobalDecision(
        @SerializedName("access")
        val access: String,
        @SerializedName("days")
        val days: List<Int>,
        @SerializedName("endTime")
        val endTime: String,
        @SerializedName("reason")
        val reason: String,
        @SerializedName("startTime")
        val startTime: String
    )
}
