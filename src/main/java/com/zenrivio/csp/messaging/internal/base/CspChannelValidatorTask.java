package com.zenrivio.csp.messaging.internal.base;

import android.content.Context;

import com.zenrivio.csp.internal.base.scheduler.CspScheduledTask;
import com.zenrivio.csp.internal.base.scheduler.CspTaskScheduler;
import com.zenrivio.csp.internal.base.scheduler.ETaskStatus;
import com.zenrivio.csp.internal.base.scheduler.ETaskType;
import com.zenrivio.csp.internal.base.utils.StringUtils;

import java.util.concurrent.TimeUnit;

/** Daily: when an app is registered for messaging and one of its channels has no token, has the channel task run. */
public class CspChannelValidatorTask extends CspScheduledTask {
    private final Context context;

    public CspChannelValidatorTask(Context context) {
        this.context = context;
    }

    @Override
    public ETaskStatus execute() {
        if (!MsgUtils.isMessagingRegistered(context)) {
            return ETaskStatus.TaskSucceeded;
        }
        CspRegistrationStore store = new CspRegistrationStore(context);
        for (String channel : store.getChannelNames(store.getRegisteredAppIds().get(0))) {
            if (!StringUtils.isValidString(store.getToken(channel))) {
                CspTaskScheduler scheduler = CspTaskScheduler.getInstance(context);
                CspChannelTask channelTask = (CspChannelTask) scheduler.getTask(ETaskType.CHANNEL_TASK);
                if (channelTask != null) {
                    channelTask.setFrequency(0);
                    scheduler.notify(context);
                }
                break;
            }
        }
        return ETaskStatus.TaskSucceeded;
    }

    @Override
    public long getFrequency() {
        return TimeUnit.DAYS.toSeconds(1);
    }

    @Override
    public String getName() {
        return "CspChannelValidatorTask";
    }

    @Override
    public ETaskType getTaskType() {
        return ETaskType.CHANNEL_VALIDATOR_TASK;
    }
}
