package com.zenrivio.solnovik.data.dataItems

import com.zenrivio.solnovik.data.AttributeConfig

/** One context attribute (data item): its rule and whether it is stored encrypted. */
class DataItemsData(val name: String, val encrypted: Boolean, val rule: AttributeConfig?)
