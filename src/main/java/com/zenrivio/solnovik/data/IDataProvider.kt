package com.zenrivio.solnovik.data

import java.io.InputStreamReader

/** Parses one configuration file; getData returns the last successful parse. */
interface IDataProvider {
    fun isValid(dataSource: String): Boolean
    fun isValid(dataSource: InputStreamReader): Boolean
    fun getData(): Any
    fun getFileName(): String
}
