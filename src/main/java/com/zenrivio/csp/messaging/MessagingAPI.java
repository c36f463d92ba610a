/*
 * Builds and initializes the messaging module. The Builder collects channels keyed by name and
 * checks each against the module version. Building publishes the new instance and a Messaging
 * service through static fields. init registers scheduled tasks, records the receiver class once
 * in the init property store, then initializes every channel. The channel map is one static map
 * owned by Builder and shared with every instance, so channels added after build are seen by init
 * and the getters.
 */
package com.zenrivio.csp.messaging;

import android.content.Context;

import com.zenrivio.csp.common.api.exception.CspGeneralException;
import com.zenrivio.csp.common.interfaces.IApi;
import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.scheduler.CspTaskScheduler;
import com.zenrivio.csp.internal.base.scheduler.ETaskType;
import com.zenrivio.csp.internal.base.scheduler.InitPropertyStore;
import com.zenrivio.csp.internal.base.utils.SharedPrefUtils;
import com.zenrivio.csp.internal.constants.ServerNames;
import com.zenrivio.csp.messaging.internal.base.CspChannelTask;
import com.zenrivio.csp.messaging.internal.base.CspChannelValidatorTask;
import com.zenrivio.csp.messaging.internal.base.MessageAckTask;
import com.zenrivio.csp.messaging.internal.base.MessageFlushTask;
import com.zenrivio.csp.messaging.internal.base.PendingCommandsTask;
import com.zenrivio.csp.messaging.internal.constants.Constants;

import java.util.HashMap;

public class MessagingAPI implements IApi {

    private final Context context;
    /**
     * Points at the same map as Builder.channels, not a copy; null until the first build.
     */
    private static HashMap<String, IChannel> channels;

    public static IMessaging SERVICES;

    public static IApi INSTANCE;


    private MessagingAPI(Builder builder){
        // Only the application context is kept, so an activity passed to the Builder is not
        // retained.
        this.context = builder.context.getApplicationContext();
        channels = Builder.channels;

        // Assigning the statics here makes the last built instance the one that the receiver and
        // Messaging's client validation use.
        INSTANCE = this;
        SERVICES = new Messaging();
    }

    public String getApiName() {
        return Constants.SDK_API_NAME;
    }

    public String getVersion() {
        return getAPiVersion();
    }

    @Override
    public boolean init(Context context) {
        Tracer.i("MessagingAPI", "Init of Messaging api");

        CspTaskScheduler cspTaskScheduler = CspTaskScheduler.getInstance(context);
        Tracer.i("MessagingAPI", "Got instance csptaskscheduler");

        //add PendingCommands Task
        cspTaskScheduler.addTask(new PendingCommandsTask(
                context));
        cspTaskScheduler.addTask(new MessageAckTask(context));
        cspTaskScheduler.addTask(new MessageFlushTask(context));
        cspTaskScheduler.addTask(new CspChannelTask(context));
        cspTaskScheduler.addTask(new CspChannelValidatorTask(context));
        Tracer.i("MessagingAPI", "Added tasks to task scheduler");

        // Links the command tracker server name to the pending-commands task type in the
        // scheduler.
        cspTaskScheduler.addServiceTaskInfo(
                ServerNames.SERVER_COMMAND_TRACKER.toString(),
                ETaskType.PENDING_COMMANDS_TASK);
        Tracer.i("MessagingAPI", "Tasks are added to messaging api");

        // The boolean flag keyed by the API name stops this one-time property write from repeating
        // on later init calls.
        if (!SharedPrefUtils.getBooleanStateForKey(context, Constants.SDK_API_NAME)) {
            Tracer.i("MessagingAPI", "Adding init property store");
            InitPropertyStore initPropertyStore = new InitPropertyStore(context);
            initPropertyStore.set(Constants.SDK_API_NAME, MessagingModuleReceiver.class.getCanonicalName());

            //Mark the property store as set so this is done only once.
            SharedPrefUtils.setBooleanStateForKey(context, Constants.SDK_API_NAME, true);
            Tracer.i("MessagingAPI", "Init property store completed");
        }

        IChannel channel;
        // Channels are initialized in HashMap order, which is unspecified.
        for(String key: channels.keySet()){
            Tracer.i("MessagingAPI", "Initialization of channel :"+ key);
            channel = channels.get(key);
            channel.init(context);
            Tracer.i("MessagingAPI", "Initialization of channel :"+ key +" completed");
        }

        return true;
    }

    public boolean release(Context context) {
        return true;
    }

    /**
     * Getting version for Messaging sdk.
     * @return the version for messaging SDK
     */
    public static String getAPiVersion() {

        //Replace the unexpanded build placeholder with the default version
        if (Constants.SDK_VERSION_NAME.compareTo("[MAJORVERSION].[MINORVERSION].[BUILDNUMBER].0")==0) {
            // The constant is overwritten in place, so later calls and the version checks in build
            // compare against the replaced string.
            Constants.SDK_VERSION_NAME = "2.7.0.0";
        }

        return Constants.SDK_VERSION_NAME;
    }


    public static HashMap<String, IChannel> getChannels() {
        return channels;
    }

    /**
     * Lookups use fixed names and return null both before any build and when no channel is
     * registered under that name.
     */
    public static IChannel getBaiduChannel(){
        if(channels != null && !channels.isEmpty()){
            return channels.get("BAIDU");
        }else
            return null;
    }

    public static IChannel getGCMChannel(){
        if(channels != null && !channels.isEmpty()){
            return channels.get("GCM");
        }else
            return null;
    }

    public static IChannel getFCMChannel(){
        if(channels != null && !channels.isEmpty()){
            return channels.get("FCM");
        }else
            return null;
    }

    public static IChannel getLSChannel(){
        if(channels != null && !channels.isEmpty()){
            return channels.get("LS");
        }else
            return null;
    }

    public static class Builder{

        private final Context context;
        /**
         * Static, so every Builder adds to one map, and channels from an earlier Builder are
         * checked again on the next build.
         */
        private static HashMap<String, IChannel> channels = new HashMap<>();

        public Builder(Context context){
            this.context = context;
        }


        public Builder addChannel(IChannel channel){
            // A second channel with the same name replaces the first.
            channels.put(channel.getName(), channel);
            return this;
        }

        public MessagingAPI build() throws CspGeneralException {

            if(context == null){
                throw new CspGeneralException("Context object is null", "Context object is null");
            }

            for(String key: channels.keySet()){
                // A null name or a null channel throws NullPointerException, not
                // CspGeneralException.
                if(key==null || channels.get(key) == null){
                    Tracer.e("MessagingAPI","Added Channel was null");
                    throw new NullPointerException("Added Channel is null");
                }else if(channels.get(key).getVersion().compareTo(MessagingAPI.getAPiVersion()) !=0 ){
                    Tracer.e("MessagingAPI", "Version mismatch");
                    throw new CspGeneralException("Version mismatch for module" , channels.get(key).getClass().getSimpleName());
                }
            }


            return new MessagingAPI(this);
        }
    }
}
