/*
 * Periodically runs a get-pending-commands call and turns its result into a scheduler status.
 * `execute` picks a frequency, delegates the call to the `CspGetPendingCommand` singleton, and on
 * failure copies that singleton's error info onto the task. Frequency comes from two sources: a
 * per-task value from the base class when it is zero or more, otherwise the static
 * `storedFrequency` shared by every instance.
 */
package com.zenrivio.csp.messaging.internal.base;

import android.content.Context;

import com.zenrivio.csp.common.constants.CspErrorType;
import com.zenrivio.csp.internal.base.errorexception.CspErrorInfo;
import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.scheduler.CspScheduledTask;
import com.zenrivio.csp.internal.base.scheduler.ETaskStatus;
import com.zenrivio.csp.internal.base.scheduler.ETaskType;

public class PendingCommandsTask extends CspScheduledTask {


    private Context context;
    private static final String logTag = PendingCommandsTask.class.getSimpleName();
    public static int DEFAULT_RETRY_FREQUENCY_GETPENDINGTASK = 600;

    public PendingCommandsTask(Context con) {
        context = con;
        // Because `storedFrequency` is static, building any new instance resets the fallback
        // frequency for all instances to -1.
        storedFrequency = -1;
    }

    private static long storedFrequency;
    private int retryFrequency = -1;

    /**
     * Passes the current LS connection state, a due flag fixed at true, and this task itself to
     * the shared pending-command object, whose boolean result becomes the task outcome.
     */
    public boolean doGetPending() {
        CspGetPendingCommand getPendingCommand = CspGetPendingCommand.getInstance(context);
        Boolean lsConnected = MsgUtils.isLSConnected();
        boolean IsDuePending = true;
        return getPendingCommand.doGetPendingData(lsConnected, IsDuePending, this);
    }


    public ETaskStatus execute() {
        Tracer.i(logTag,"Executing PendingCommandsTask");
        // Sets the per-task frequency to -1 so that `getFrequency` below ignores it and reads the
        // shared `storedFrequency` instead.
        setTaskFrequency(-1);
        // A frequency of 0 falls back to the default retry frequency.
        if (getFrequency() == 0) {
            Tracer.d(logTag, "PendingCommandsTask - execute - RetryFrequency is 0, resetting it to default value : " + DEFAULT_RETRY_FREQUENCY_GETPENDINGTASK);
            setFrequency(DEFAULT_RETRY_FREQUENCY_GETPENDINGTASK);
        }

        Tracer.d(logTag, "PendingCommandsTask - execute - calling getpending cmd");

        // A true result means success. A false result reads the error from the same singleton the
        // call used and stores it on the task. Only a non-null error of type NETWORK maps to
        // `NetworkError`; a null error or any other type maps to `TaskFailed`.
        if (doGetPending()) {
            return ETaskStatus.TaskSucceeded;
        } else {
            CspErrorInfo info = getCspErrorInfo();
            setErrorInfo(info);
            if (null != info && CspErrorType.NETWORK == info.getErrorType()) {
                return ETaskStatus.NetworkError;
            }
        }
        return ETaskStatus.TaskFailed;
    }

    public CspErrorInfo getCspErrorInfo() {
        return CspGetPendingCommand.getInstance(context).getCspErrorInfo();
    }

    public ETaskType getTaskType() {
        return ETaskType.PENDING_COMMANDS_TASK;
    }

    public String getName() {
        return "PendingCommandsTask";
    }

    @Override
    public long getFrequency() {
        Tracer.i(logTag, "PendingCommandsTask::GetFrequency()");
        // A negative per-task frequency means unset. For example, after `execute` sets it to -1,
        // this returns `storedFrequency`, such as 600 once the zero fallback has run.
        long frequency = this.getTaskFrequency();
        if (frequency >= 0) {
            Tracer.i(logTag, "Returning manually set frequency as : " + frequency);
            return frequency;
        } else {
            Tracer.i(logTag, "PendingCommandsTask: getFrequency() - returning frequency = " + storedFrequency);
            return storedFrequency;
        }
    }

    /**
     * Writes only the shared static value, so the new frequency is visible through `getFrequency`
     * just while the per-task frequency is negative.
     */
    public void setFrequency(long frequency) {
        Tracer.d(logTag, "Setting task Frequency to : " + frequency);
        storedFrequency = frequency;
    }
}
