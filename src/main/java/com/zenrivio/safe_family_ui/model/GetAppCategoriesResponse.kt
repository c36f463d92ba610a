/*
 * Gson model listing AppCategory entries for one ecosystem string, held in a java.util.ArrayList.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class GetAppCategoriesResponse(
	@SerializedName("ecosystem")
	val ecosystem: String,
	@SerializedName("categories")
	val categories: ArrayList<AppCategory>
)
