package com.solnovik.plugincsp.data

import android.content.Context

/** The events database of the former CSP sink; read once to move its events to Kong. */
class DBManager private constructor(context: Context) :
    com.solnovik.pluginkong.data.DBManager(context, "csp_events.db") {
    companion object {
        @Volatile
        private var instance: DBManager? = null

        fun getInstance(context: Context): DBManager = instance ?: synchronized(this) {
            instance ?: DBManager(context.applicationContext ?: context).also { instance = it }
        }
    }
}
