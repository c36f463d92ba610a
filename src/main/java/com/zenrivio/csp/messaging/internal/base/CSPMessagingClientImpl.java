package com.zenrivio.csp.messaging.internal.base;

import android.content.Context;

import com.zenrivio.csp.common.constants.CspErrorType;
import com.zenrivio.csp.internal.base.CspComponent;
import com.zenrivio.csp.internal.base.McCSPClientImpl;
import com.zenrivio.csp.internal.base.concurrency.BackgroundWorker;
import com.zenrivio.csp.internal.base.enrollment.basic.CspBasicEnrollClient;
import com.zenrivio.csp.internal.base.errorexception.CspHttpException;
import com.zenrivio.csp.internal.base.network.CspHttpClient;
import com.zenrivio.csp.internal.base.scheduler.CspTaskScheduler;
import com.zenrivio.csp.internal.base.scheduler.ETaskType;
import com.zenrivio.csp.internal.base.servicediscovery.CspServer;
import com.zenrivio.csp.internal.base.servicediscovery.CspServiceDiscoveryClient;
import com.zenrivio.csp.internal.constants.ServerNames;
import com.zenrivio.csp.messaging.IChannel;
import com.zenrivio.csp.messaging.MessagingAPI;
import com.zenrivio.csp.messaging.internal.base.serializer.CspSendMessageSerializer;
import com.zenrivio.csp.messaging.result.MessagingResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messaging module's work behind Messaging: the *Async calls run on the SDK's background thread
 * and complete the result they are given.
 */
public final class CSPMessagingClientImpl {
    private final Context context;

    private CSPMessagingClientImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CSPMessagingClientImpl getInstance(Context context) {
        return new CSPMessagingClientImpl(context);
    }

    private interface Call {
        String run() throws Exception;
    }

    /** Runs the call; a null answer is success, any other its error message. */
    private void async(final MessagingResult result, final CspErrorType errorType, final Call call) {
        BackgroundWorker.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    error = call.run();
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                result.setStatus(error == null);
                if (error != null) {
                    result.setErrorInfo(McCSPClientImpl.buildApiErrorInfo(errorType, error));
                }
                result.setApiCompleted(true);
            }
        });
    }

    /** Keeps the app's registration (see CspRegistrationStore) and has its channels registered. */
    public void RegisterMessagingAsync(final String data, MessagingResult result) {
        async(result, CspErrorType.INVALID_INPUT, new Call() {
            @Override
            public String run() throws JSONException {
                JSONObject registration = new JSONObject(data);
                new CspRegistrationStore(context).register(registration.getString("application_id"), registration);
                CspChannelTask channelTask = (CspChannelTask) CspTaskScheduler.getInstance(context).getTask(ETaskType.CHANNEL_TASK);
                if (channelTask != null) {
                    channelTask.setFrequency(0);
                    CspTaskScheduler.getInstance(context).notify(context);
                }
                return null;
            }
        });
    }

    /** Sends the message to the command tracker, from this device. */
    public void SendMessagingEventAsync(final String data, MessagingResult result) {
        async(result, CspErrorType.NETWORK, new Call() {
            @Override
            public String run() throws CspHttpException {
                CspSendMessageSerializer serializer = new CspSendMessageSerializer(context);
                if (!serializer.load(data, new CspBasicEnrollClient(context).getDeviceId())) {
                    return "Invalid message";
                }
                CspServer server = new CspServiceDiscoveryClient(context).getCSPServerInfo("MESSAGING_APP_ID", "get",
                        ServerNames.SERVER_COMMAND_TRACKER.toString());
                if (server == null) {
                    return "Command tracker not found";
                }
                CspHttpClient client = new CspHttpClient(context, "MESSAGING_APP_ID", ServerNames.SERVER_COMMAND_TRACKER.toString());
                CspComponent parent = new CspComponent();
                parent.setModule("messaging");
                parent.setName("sendmsg");
                client.setParent(parent);
                client.doHttpPost(server.getPrimaryURL() + "/commands/sendcommand", serializer.toJSON(), "application/json",
                        "MESSAGING_APP_ID");
                return null;
            }
        });
    }

    /** Unregisters the channel from its push service and from every registration. */
    public void UnregisterChannelAsync(final String data, MessagingResult result, final String channelId) {
        async(result, CspErrorType.CLIENTAPI, new Call() {
            @Override
            public String run() {
                IChannel channel = MessagingAPI.getChannels() == null ? null : MessagingAPI.getChannels().get(channelId);
                if (channel == null) {
                    return "No channel " + channelId;
                }
                if (!channel.unregister(context, new CspBasicEnrollClient(context).getDeviceId())) {
                    return "Channel " + channelId + " could not unregister";
                }
                new CspRegistrationStore(context).removeChannel(channelId);
                return null;
            }
        });
    }

    public void UnregisterMessagingAsync(final String data, MessagingResult result) {
        async(result, CspErrorType.INVALID_INPUT, new Call() {
            @Override
            public String run() throws JSONException {
                new CspRegistrationStore(context).unregister(new JSONObject(data).getString("application_id"));
                return null;
            }
        });
    }

    /** Posts a command's new status (not an acknowledgement: that is the SDK's own). */
    public void UpdateMessagingEventAsync(final String data, MessagingResult result) {
        async(result, CspErrorType.NETWORK, new Call() {
            @Override
            public String run() {
                return UpdateMessagingEventSync(data, false) ? null : "Status update not sent";
            }
        });
    }

    public boolean UpdateMessagingEventSync(String data, boolean isAllowAcknowledged) {
        return new CspUpdateMessageSender(context).send(data, isAllowAcknowledged);
    }
}
