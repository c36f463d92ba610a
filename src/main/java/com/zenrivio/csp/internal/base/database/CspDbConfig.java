package com.zenrivio.csp.internal.base.database;

/** Which database holds a table, and the tables' schema. */
public final class CspDbConfig {
    static final String MESSAGING_DB_NAME = "csp_messaging.db";
    static final String[] MESSAGING_SCHEMA = {
            "CREATE TABLE tb_messages (cmdunqid TEXT PRIMARY KEY, message TEXT, validitytime TEXT,"
                    + " ackstatus TEXT, sendstatus TEXT)"
    };

    private CspDbConfig() {
    }

    public static DBCategory getPrimaryDBForTable(String table) {
        return DBCategory.MESSAGING;
    }
}
