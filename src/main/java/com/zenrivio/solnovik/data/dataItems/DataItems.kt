package com.zenrivio.solnovik.data.dataItems

/** data_items.json: the data items by name. */
class DataItems(val dataItems: Map<String, DataItemsData>)
