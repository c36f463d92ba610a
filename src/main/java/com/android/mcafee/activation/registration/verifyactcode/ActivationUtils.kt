package com.android.mcafee.activation.registration.verifyactcode

object ActivationUtils {
    private val ACTIVATION_CODE = Regex("^[A-Za-z0-9]{4,}(-[A-Za-z0-9]{4,})*$")

    /** Letters and digits, in groups of four or more joined by "-". */
    fun isActivationCodeValidRegex(code: String): Boolean = ACTIVATION_CODE.matches(code)
}
