package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

/** What one policy group blocks: app categories and web categories. */
data class Policies(
    @SerializedName("categories-app-blocked")
    val categoriesAppBlocked: CategoriesAppBlocked,
    @SerializedName("categories-domain-blocked")
    val categoriesDomainBlocked: CategoriesDomainBlocked
)
