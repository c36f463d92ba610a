/*
 * Gson wrapper whose "categories" key holds a list of DomainCategory items.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class GetDomainCategoriesResponse(
    @SerializedName("categories")
    val categories: List<DomainCategory>
)
