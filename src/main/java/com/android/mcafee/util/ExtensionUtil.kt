package com.android.mcafee.util

object ExtensionUtil {

    /** The enum constant named by this text (case ignored), else default. */
    inline fun <reified T : Enum<T>> String?.asEnumOrDefault(default: T? = null): T? =
        enumValues<T>().firstOrNull { it.name.equals(this, ignoreCase = true) } ?: default
}
