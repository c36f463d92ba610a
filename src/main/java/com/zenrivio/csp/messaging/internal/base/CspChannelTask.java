package com.zenrivio.csp.messaging.internal.base;

import android.content.Context;

import com.zenrivio.csp.internal.base.enrollment.basic.CspBasicEnrollClient;
import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.scheduler.CspScheduledTask;
import com.zenrivio.csp.internal.base.scheduler.ETaskStatus;
import com.zenrivio.csp.internal.base.scheduler.ETaskType;
import com.zenrivio.csp.internal.base.utils.StringUtils;
import com.zenrivio.csp.messaging.IChannel;
import com.zenrivio.csp.messaging.MessagingAPI;
import com.zenrivio.csp.messaging.internal.base.serializer.CspChannelDetailSerializer;
import com.zenrivio.csp.messaging.internal.base.serializer.CspChannelKeySerializer;

import java.util.HashMap;

/**
 * Registers each channel of the messaging module with the keys the server gave this device, and
 * keeps the channel's token. Runs when asked (token refresh, registration), then retries hourly
 * until every channel has its token.
 */
public class CspChannelTask extends CspScheduledTask {
    private static final long RETRY_SECONDS = 3600;
    private static long storedFrequency = -1;
    private final Context context;

    public CspChannelTask(Context context) {
        this.context = context;
    }

    @Override
    public ETaskStatus execute() {
        storedFrequency = -1;
        HashMap<String, IChannel> channels = MessagingAPI.getChannels();
        if (channels == null) {
            return ETaskStatus.TaskSucceeded;
        }
        String cspId = new CspBasicEnrollClient(context).getDeviceId();
        CspRegistrationStore store = new CspRegistrationStore(context);
        boolean allRegistered = true;
        for (IChannel channel : channels.values()) {
            if (!channel.canProceed(context)) {
                continue;
            }
            HashMap<String, String> keys = null;
            CspChannelDetailSerializer detail = new CspChannelKeyStore(context)
                    .get(cspId, channel.getChannelHandler().getArrKeysToParse(), channel.getName());
            if (detail != null) {
                for (CspChannelKeySerializer key : detail.getKeys()) {
                    if (channel.getName().equals(key.getChannelName())) {
                        keys = key.getChannelKeyInfo().getParsedValues();
                    }
                }
            }
            String token = channel.register(context, keys);
            if (StringUtils.isValidString(token)) {
                store.setToken(channel.getName(), token);
            } else {
                Tracer.e("CspChannelTask", "Channel " + channel.getName() + " not registered: " + channel.getErrorInfo());
                allRegistered = false;
            }
        }
        if (allRegistered) {
            return ETaskStatus.TaskSucceeded;
        }
        storedFrequency = RETRY_SECONDS;
        return ETaskStatus.TaskFailed;
    }

    @Override
    public long getFrequency() {
        return storedFrequency;
    }

    public void setFrequency(long frequency) {
        storedFrequency = frequency;
    }

    @Override
    public String getName() {
        return "CspChannelTask";
    }

    @Override
    public ETaskType getTaskType() {
        return ETaskType.CHANNEL_TASK;
    }
}
