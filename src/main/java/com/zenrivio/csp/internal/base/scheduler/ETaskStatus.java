package com.zenrivio.csp.internal.base.scheduler;

public enum ETaskStatus {
    TaskSucceeded, TaskFailed, NetworkError
}
