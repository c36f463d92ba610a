package com.zenrivio.solnovik.data.dataset

/** datasets_catalog.json: each data set name with the data items it adds to a hit. */
class DatasetCatalog(val datasets: Map<String, List<String>>)
