/*
 * Checks an attribute value against the rule named in its AttributeConfig and returns the text to
 * use: the original value, the configured meta, or an onError or onMismatch replacement. evaluate
 * looks up the rule name in ruleMethodMap and calls the matching lambda with the value and the
 * config's meta. Each rule lambda takes the actual value and the rule data and returns whether the
 * value passes. The parse errors each lambda catches are logged and turn into false. The object
 * keeps no per-call state, and each call builds its own Gson or SimpleDateFormat.
 */
package com.zenrivio.solnovik.rulevalidator

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenrivio.solnovik.data.AttributeConfig
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.regex.PatternSyntaxException
import kotlin.reflect.KProperty0

object Rules {
    private val TAG = javaClass.simpleName

    // Rule names from the attribute config mapped to their validator functions
    private val ruleMethodMap = mapOf<String, KProperty0<(String, Any) -> Boolean>>(
        "in" to ::`in`,
        "regex" to ::regex,
        "greater" to ::greater,
        "greaterEqual" to ::greaterEqual,
        "inRange" to ::inRange,
        "less" to ::less,
        "lessEqual" to ::lessEqual,
        "timestamp" to ::timestamp

    )

    /**
     * Passes when actualData appears in the JSON array given as rule data, and the type of the
     * first element picks how the elements are compared. A non-array, an empty array or a first
     * element of any other type, such as a nested object, gives false.
     */
    val `in` = { actualData: String, ruleData: Any ->
        var isFound = false
        if (ruleData is JsonArray && ruleData.size() != 0) {
            val dataList =
                Gson().fromJson<List<Any>>(ruleData, object : TypeToken<List<Any>>() {}.type)
            when {
                dataList[0] is String -> {
                    val list = dataList.filterIsInstance<String>()
                    // Only string elements are compared, ignoring case, so ["Yes","no"] matches
                    // "YES"; any non-string elements in a mixed list are skipped.
                    isFound = list.any { it.equals(actualData, true) }
                }
                dataList[0] is Boolean || dataList[0] is Double || dataList[0] is Int ||
                        dataList[0] is Long || dataList[0] is Float -> {
                    // actualData is wrapped as a JSON value so it parses into a type that can be
                    // compared with the list elements. Unquoted text that is not valid JSON is
                    // treated as a mismatch.
                    val jsonResponse = "{\"value\" : $actualData}"
                    // A parse failure is logged and becomes null, which the check below treats as
                    // not found.
                    val ppResponse = try {
                        Gson().fromJson(jsonResponse, PPValue::class.java)
                    } catch (error: JsonSyntaxException) {
                        AnalyticsLogging.e(TAG, "Error : ${error.message}"); null
                    }
                    val list = dataList.filterIsInstance<Any>()
                    // contains compares with equals, so the parsed value must have the same boxed
                    // type as the list element, not just the same number.
                    isFound = ppResponse != null && list.contains(ppResponse.value)
                }
            }
        } else {
            AnalyticsLogging.d(TAG, "Meta is not a list or the list is empty.")
        }
        isFound
    }

    /**
     * Rule data is read as a JSON object carrying an expr pattern. The pattern ignores case and
     * may match anywhere in actualData, so expr "ab" passes for "xABy". A missing expr, bad JSON
     * or a bad pattern gives false.
     */
    val regex = { actualData: String, ruleData: Any ->
        try {
            val pattern = Gson().fromJson(ruleData.toString(), Regex::class.java)
            pattern?.expr != null && pattern.expr!!.toRegex(
                RegexOption.IGNORE_CASE
            ).containsMatchIn(
                actualData
            )
        } catch (error: PatternSyntaxException) {
            AnalyticsLogging.e(TAG, "Error : ${error.description}"); false
        } catch (error: JsonSyntaxException) {
            AnalyticsLogging.e(TAG, "Error : ${error.message}"); false
        }
    }

    /**
     * Passes only when actualData parses with the fixed pattern and formatting the parsed date
     * gives back exactly the same string. The quoted T and Z are literal text, so no offset is
     * read. Text that fails to parse, such as a value without milliseconds, is logged and gives
     * false.
     */
    val greater = { actualData: String, ruleData: Any ->
        try {
            (SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").let {
                // The round trip rejects values that the lenient parser accepts but rolls over,
                // such as month 13, because they format to a different string.
                it.format(
                    it.parse(
                        actualData
                    )
                )
            }).apply { AnalyticsLogging.d(TAG, this) } == actualData
        } catch (error: ParseException) {
            error.message?.let { AnalyticsLogging.e(TAG, it) }
            false
        }

    }

    /**
     * Same round-trip format check as greater.
     */
    val greaterEqual = { actualData: String, ruleData: Any ->
        try {
            (SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").let {
                it.format(
                    it.parse(
                        actualData
                    )
                )
            }).apply { AnalyticsLogging.d(TAG, this) } == actualData
        } catch (error: ParseException) {
            error.message?.let { AnalyticsLogging.e(TAG, it) }
            false
        }
    }
    /**
     * Same round-trip format check as greater.
     */
    val inRange = { actualData: String, ruleData: Any ->
        try {
            (SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").let {
                it.format(
                    it.parse(
                        actualData
                    )
                )
            }).apply { AnalyticsLogging.d(TAG, this) } == actualData
        } catch (error: ParseException) {
            error.message?.let { AnalyticsLogging.e(TAG, it) }
            false
        }
    }
    /**
     * Same round-trip format check as greater.
     */
    val less = { actualData: String, ruleData: Any ->
        try {
            (SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").let {
                it.format(
                    it.parse(
                        actualData
                    )
                )
            }).apply { AnalyticsLogging.d(TAG, this) } == actualData
        } catch (error: ParseException) {
            error.message?.let { AnalyticsLogging.e(TAG, it) }
            false
        }
    }
    /**
     * Same round-trip format check as greater.
     */
    val lessEqual = { actualData: String, ruleData: Any ->
        try {
            (SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").let {
                it.format(
                    it.parse(
                        actualData
                    )
                )
            }).apply { AnalyticsLogging.d(TAG, this) } == actualData
        } catch (error: ParseException) {
            error.message?.let { AnalyticsLogging.e(TAG, it) }
            false
        }
    }
    /**
     * Private, so it is reached only through the "timestamp" entry of ruleMethodMap.
     */
    private val timestamp = { actualData: String, ruleData: Any ->
        try {
            (SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").let {
                it.format(
                    it.parse(
                        actualData
                    )
                )
            }).apply { AnalyticsLogging.d(TAG, this) } == actualData
        } catch (error: ParseException) {
            error.message?.let { AnalyticsLogging.e(TAG, it) }
            false
        }
    }

    /**
     * Branch order sets precedence. A null rule name returns the value unchanged. An invalid meta
     * yields the onError value, even for override. Only after that are override and the mapped
     * rules tried.
     */
    fun evaluate(value: String, config: AttributeConfig): String {
        var bValue = value
        AnalyticsLogging.d(TAG, "RuleName :  ${config.ruleName}")
        // The map lookup is case-sensitive while override is matched ignoring case, so "Override"
        // is handled but "Regex" falls through to the error branch.
        val rule = ruleMethodMap[config.ruleName]
        when {
            config.ruleName == null -> {
                AnalyticsLogging.d(TAG, "RuleName is null, returning $bValue")
            }
            !config.isValidMetaValue -> {
                bValue = config.getValueAsString(config.onError, "[ruleError]")
                AnalyticsLogging.d(
                    TAG,
                    "Rule :${config.ruleName}, returning $bValue as meta is null"
                )
            }
            config.ruleName.equals("override", true) -> {
                AnalyticsLogging.d(TAG, "Overriding $bValue to  ${config.meta}")
                bValue = config.getValueAsString(config.meta, "[ruleError]")
            }
            rule != null -> {
                // meta!! throws if meta is null here. The rule is applied to the untouched input
                // value.
                if (!rule.get()(bValue, config.meta!!)) {
                    // "[ruleMismatch]" is passed to getValueAsString alongside the onMismatch
                    // setting.
                    val mismatchValue = config.getValueAsString(config.onMismatch, "[ruleMismatch]")
                    AnalyticsLogging.d(
                        TAG,
                        "Rule mismatch for rule ${config.ruleName}, value : $bValue, returning $mismatchValue"
                    )
                    bValue = mismatchValue.toString()
                } else {
                    AnalyticsLogging.d(
                        TAG,
                        "Value matched with rule ${config.ruleName}. Returning $bValue"
                    )
                }
            }
            else -> {
                // Any rule name outside ruleMethodMap, other than override, ends up here with the
                // onError value.
                bValue = config.getValueAsString(config.onError, "[ruleError]")
                AnalyticsLogging.d(TAG, "Rule Not found. Returning as $bValue")
            }
        }
        return bValue
    }
}
