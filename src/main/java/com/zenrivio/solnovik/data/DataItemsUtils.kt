package com.zenrivio.solnovik.data

import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.data.dataItems.DataItemsData

object DataItemsUtils {
    /** The configured data items among keys (those data_items.json does not define are left out). */
    fun getRulesOfDataItems(keys: ArrayList<String>): ArrayList<DataItemsData> {
        val items = try {
            AnalyticsContext.getInstance().jsonConfiguration.dataItems.dataItems
        } catch (e: UninitializedPropertyAccessException) {
            emptyMap()
        }
        return keys.mapNotNullTo(ArrayList()) { items[it] }
    }

    fun getDataItemRules(key: String): ArrayList<DataItemsData> = getRulesOfDataItems(arrayListOf(key))
}
