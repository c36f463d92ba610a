package com.zenrivio.csp.internal.base.scheduler;

import com.zenrivio.csp.internal.base.CspComponent;
import com.zenrivio.csp.internal.base.errorexception.CspErrorInfo;

/**
 * A task of the CspTaskScheduler. getFrequency() is the number of seconds until it runs again (-1:
 * not scheduled); a frequency set on the task itself (setTaskFrequency, -1 for none) overrides the
 * task's own where the task says so.
 */
public abstract class CspScheduledTask extends CspComponent {
    private long taskFrequency = -1;
    private CspErrorInfo errorInfo;

    public abstract ETaskStatus execute();

    public abstract long getFrequency();

    public abstract String getName();

    public abstract ETaskType getTaskType();

    public void setTaskFrequency(long taskFrequency) {
        this.taskFrequency = taskFrequency;
    }

    public long getTaskFrequency() {
        return taskFrequency;
    }

    public void setErrorInfo(CspErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public CspErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
