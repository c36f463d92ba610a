package com.zenrivio.solnovik.rulevalidator

import android.app.Application
import org.robolectric.annotation.Config
import com.google.gson.JsonParser
import com.zenrivio.solnovik.Constants
import com.zenrivio.solnovik.data.AttributeConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RulesTest {
    private fun config(rule: String?, meta: String?, onMismatch: String? = "\"mismatch\"") = AttributeConfig(
        rule, meta?.let { JsonParser.parseString(it) }, JsonParser.parseString("\"err\""),
        onMismatch?.let { JsonParser.parseString(it) })

    @Test
    fun valueInItsListPassesAndOthersGetTheMismatchValue() {
        val rule = config("in", "[\"Wifi\", \"4G\"]")
        assertEquals("wifi", Rules.evaluate("wifi", rule))
        assertEquals("mismatch", Rules.evaluate("3G", rule))
        assertEquals("[ruleMismatch]", Rules.evaluate("3G", config("in", "[\"Wifi\"]", null)))
    }

    @Test
    fun anUnsetValueAgainstANumericListGetsTheMismatchValue() {
        assertEquals("mismatch", Rules.evaluate(Constants.NotAssigned, config("in", "[1, 2]")))
    }

    @Test
    fun regexTimestampOverrideAndErrors() {
        assertEquals("en-US", Rules.evaluate("en-US", config("regex", "{\"expr\": \"^[a-z]{2}-[A-Z]{2}$\"}")))
        assertEquals("mismatch", Rules.evaluate("english", config("regex", "{\"expr\": \"^[a-z]{2}-[A-Z]{2}$\"}")))
        assertEquals("mismatch", Rules.evaluate("2024-01-01T10:61:00.000Z", config("timestamp", "{}")))
        assertEquals("fixed", Rules.evaluate("x", config("override", "\"fixed\"")))
        assertEquals("err", Rules.evaluate("x", config("in", null)))
        assertEquals("err", Rules.evaluate("x", config("unknownRule", "[]")))
        assertEquals("x", Rules.evaluate("x", config(null, null)))
    }
}
