package com.zenrivio.core.context.state;

/**
 * Kinds of state a {@link StateValueEntry} reports.
 */
public enum StateType {
    APP_BLOCKED,
    CLIENT_UNINSTALL
}
