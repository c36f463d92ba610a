package com.zenrivio.csp.internal.base.database;

/** The CSP SDK's databases. */
public enum DBCategory {
    MESSAGING
}
