/*
 * Pairs a category name with an allowed flag that can be changed in place, since it is a var.
 */
package com.zenrivio.safe_family_ui.model

data class Category(
    val name: String,
    var isAllowed: Boolean
)
