package com.zenrivio.csp.internal.base.scheduler;

/** The CSP SDK's scheduled tasks; the scheduler holds one task of each type. */
public enum ETaskType {
    PENDING_COMMANDS_TASK, MESSAGE_ACK_TASK, MESSAGE_FLUSH_TASK, CHANNEL_TASK, CHANNEL_VALIDATOR_TASK
}
