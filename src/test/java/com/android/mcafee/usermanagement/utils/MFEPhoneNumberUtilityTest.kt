package com.android.mcafee.usermanagement.utils

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MFEPhoneNumberUtilityTest {
    @Test
    fun formatsANumberByTheCountryOfItsDialCode() {
        val formatted = MFEPhoneNumberUtility().formatPhoneNumber(RuntimeEnvironment.getApplication(), "14155552671")
        assertEquals("(415) 555-2671", formatted)
    }

    @Test
    fun aDialCodeWithoutANumberGivesAnEmptyText() {
        assertEquals("", MFEPhoneNumberUtility().formatPhoneNumber(RuntimeEnvironment.getApplication(), "1"))
    }
}
