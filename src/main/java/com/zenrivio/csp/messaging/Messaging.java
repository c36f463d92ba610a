package com.zenrivio.csp.messaging;

import com.zenrivio.csp.common.api.CspApiClient;
import com.zenrivio.csp.common.constants.CspErrorType;
import com.zenrivio.csp.common.interfaces.IErrorInfo;
import com.zenrivio.csp.common.interfaces.IResult;
import com.zenrivio.csp.internal.base.errorexception.CspErrorInfo;
import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.messaging.internal.base.CSPMessagingClientImpl;
import com.zenrivio.csp.messaging.result.RegisterMessagingResult;
import com.zenrivio.csp.messaging.result.SendMessagingResult;
import com.zenrivio.csp.messaging.result.UnregisterChannelResult;
import com.zenrivio.csp.messaging.result.UnregisterMessagingResult;
import com.zenrivio.csp.messaging.result.UpdateMessagingResult;

/**
 * Class that can be used for sending or receiving messages
 * using server provided messaging services.
 * It supports registering a device to a user account so that notifications
 * can be sent to the device.
 */
public class Messaging implements IMessaging {

    //Logger tag
    private static final String TAG = "Messaging";


    /**
     * To validate the particular client
     *
     * @param cspApiClient the client object.
     * @return the errorinfo in case the validation fails.
     *
     */
    private IErrorInfo validateClient(CspApiClient cspApiClient){
        // A null return means the client is usable. A null client yields INVALID_INPUT, and any
        // other client is checked against the messaging API instance.
        IErrorInfo validationResult = null;

        if (cspApiClient == null) {
            validationResult = new CspErrorInfo();
            ((CspErrorInfo)validationResult).setErrorType(CspErrorType.INVALID_INPUT);
        }
        else {
            validationResult = cspApiClient.validateCspApiClient(MessagingAPI.INSTANCE);
        }

        return validationResult;
    }

    /**
     * This method is used for registering a messaging client for the user
     * account and obtaining a device token that the server can use to send
     * messages down to the mobile device
     *
     * @param cspApiClient client for performing the operation
     * @param data             contains the details of the user whose account
     *                         the device has to be linked <br>
     *
     * @return Result object that contains the result of operation.
     *
     */
    @Override
    public IResult registerMessaging(final CspApiClient cspApiClient, final String data) {

        // Logs the raw input data at debug level.
        Tracer.d(TAG, "API : registerMessaging() with inputJSON = " + data);

        RegisterMessagingResult registerMessagingResult = new RegisterMessagingResult();

        //Check validity of client object
        IErrorInfo errorInfo = validateClient(cspApiClient);

        // On success the result is returned at once and filled in later by the async call. Callers
        // must check whether the API has completed before trusting its status.
        if (errorInfo == null) {
            CSPMessagingClientImpl cspMessagingClient =
                    CSPMessagingClientImpl.getInstance(cspApiClient.getApplicationContext());
            cspMessagingClient.RegisterMessagingAsync(data, registerMessagingResult);
        } else {
            // The failure is marked complete right away, so callers waiting on apiCompleted see it
            // finished with its error info.
            registerMessagingResult.setStatus(false);
            registerMessagingResult.setErrorInfo(errorInfo);
            registerMessagingResult.setApiCompleted(true);
        }

        // On the success path this status may not yet reflect the outcome of the async call.
        Tracer.d(TAG, "API : registerMessaging() status = " + registerMessagingResult.getStatus()
                + " with errorinfo = " + registerMessagingResult.getErrorInfo());

        return registerMessagingResult;
    }


    /**
    * This method is used for sending a messaging event from mobile device
    * end point to the server.
    *
    * @param cspApiClient client for performing the operation
    * @param data             contains the details of the user whose account
    *              the device has to be linked <br>
    *
    * @return Result object that contains the result of operation.
    *
    */
    @Override
    public IResult sendMessaging(final CspApiClient cspApiClient, final String data) {

        Tracer.d(TAG, "API : sendMessaging() with inputJSON = " + data);

        SendMessagingResult sendMessagingResult = new SendMessagingResult();

        IErrorInfo errorInfo = validateClient(cspApiClient);

        // Same pattern as registration: the async call fills in the result, and a failed
        // validation returns a completed failure.
        if (errorInfo == null) {
            CSPMessagingClientImpl cspMessagingClient = CSPMessagingClientImpl.getInstance(cspApiClient.getApplicationContext());
            cspMessagingClient.SendMessagingEventAsync(data, sendMessagingResult);
        } else {
            sendMessagingResult.setStatus(false);
            sendMessagingResult.setErrorInfo(errorInfo);
            sendMessagingResult.setApiCompleted(true);
        }

        // On the success path the status may still be unset here.
        Tracer.d(TAG, "API : sendMessaging() status = " + sendMessagingResult.getStatus());

        return sendMessagingResult;
    }


    /**
    * This method is used for un-registering the specific channelId
    *
    * @param cspApiClient  client for performing the operation
    * @param data             contains the details of the user whose account
    *                         the device has to be linked <br>
    * @param channelId        The channelId to be un-registered <br>
    *
    * @return Result object that contains the result of operation.
    *
    */
    @Override
    public IResult unregisterChannel(final CspApiClient cspApiClient, final String data, final String channelId) {

        Tracer.d(TAG, "API : unregisterChannel() with inputJSON = " + data + " for channel = " + channelId);

        UnregisterChannelResult unregisterChannelResult = new UnregisterChannelResult();

        IErrorInfo errorInfo = validateClient(cspApiClient);

        // The channel id is passed after the result object, unlike the order of this method's
        // parameters.
        if (errorInfo == null) {
            CSPMessagingClientImpl cspMessagingClient = CSPMessagingClientImpl.getInstance(cspApiClient.getApplicationContext());
            cspMessagingClient.UnregisterChannelAsync(data, unregisterChannelResult, channelId);
        } else {
            // A completed failure returns without any trailing log line.
            unregisterChannelResult.setStatus(false);
            unregisterChannelResult.setErrorInfo(errorInfo);
            unregisterChannelResult.setApiCompleted(true);
        }

        return unregisterChannelResult;
    }


    /**
     * This method is used for un-registering the device from server.
     *
     * @param cspApiClient client for performing the operation
     * @param data             contains the details of the user whose account
     *                         the device has to be linked <br>
     *
     * @return Result object that contains the result of operation.
     *
     */
    @Override
    public IResult unregisterMessaging(final CspApiClient cspApiClient, final String data) {

        Tracer.d(TAG, "API : unregisterMessaging() with inputJSON = " + data);

        UnregisterMessagingResult unregisterMessagingResult = new UnregisterMessagingResult();

        IErrorInfo errorInfo = validateClient(cspApiClient);

        // Same async-or-completed-failure pattern as the other calls.
        if (errorInfo == null) {
            CSPMessagingClientImpl cspMessagingClient = CSPMessagingClientImpl.getInstance(cspApiClient.getApplicationContext());
            cspMessagingClient.UnregisterMessagingAsync(data, unregisterMessagingResult);
        } else {
            unregisterMessagingResult.setStatus(false);
            unregisterMessagingResult.setErrorInfo(errorInfo);
            unregisterMessagingResult.setApiCompleted(true);
        }

        Tracer.d(TAG, "API : unregisterMessaging() status = " + unregisterMessagingResult.getStatus()
                + " with errorinfo = " + unregisterMessagingResult.getErrorInfo());

        return unregisterMessagingResult;
    }

    /**
    * This method is used for Updating messaging event from mobile device
    * end point to the server.
    *
    * @param cspApiClient client for performing the operation
    * @param data             contains the details of the user whose account the
    *                         device has to be linked
    *
    * @return Result object that contains the result of operation.
    *
    */
    @Override
    public IResult updateMessaging(final CspApiClient cspApiClient, final String data) {

        Tracer.d(TAG, "API : updateMessaging() with inputJSON = " + data);

        UpdateMessagingResult updateMessagingResult = new UpdateMessagingResult();

        IErrorInfo errorInfo = validateClient(cspApiClient);

        // Same async-or-completed-failure pattern as the other calls.
        if (errorInfo == null) {
            CSPMessagingClientImpl cspMessagingClient = CSPMessagingClientImpl.getInstance(cspApiClient.getApplicationContext());
            cspMessagingClient.UpdateMessagingEventAsync(data, updateMessagingResult);
        } else {
            updateMessagingResult.setStatus(false);
            updateMessagingResult.setErrorInfo(errorInfo);
            updateMessagingResult.setApiCompleted(true);
        }

        Tracer.d(TAG, "API : updateMessaging() status = " + updateMessagingResult.getStatus());

        return updateMessagingResult;
    }
}
