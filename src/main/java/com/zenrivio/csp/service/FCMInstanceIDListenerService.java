/*
 * Receives Firebase Cloud Messaging callbacks. Incoming data that MsgUtils recognises as a CSP
 * message goes to MsgUtils.handleMessage, tagged with the FCM channel. A new token either wakes a
 * registration waiting on FCMUtils.isRegistrationWaiting or is passed to
 * MsgUtils.handleTokenRefresh. The shared flag object serves as both monitor and state, so it is
 * read, cleared and notified inside one synchronized block.
 */
package com.zenrivio.csp.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.messaging.fcm.internal.base.FCMUtils;
import com.zenrivio.csp.messaging.internal.base.MsgUtils;
import com.zenrivio.csp.messaging.internal.constants.Constants;

public class FCMInstanceIDListenerService extends FirebaseMessagingService {

    private static final String TAG = "FCMInstanceIDListenerService";

    /**
     * A message from CSP (its command under "Message") is stored, handed to the app's receiver and
     * acknowledged.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        if (MsgUtils.isFromCSP(message.getData())) {
            MsgUtils.handleMessage(getApplicationContext(), message.getData(), Constants.CHANNEL_FCM);
        }
    }

    public void onTokenRefresh() {
        synchronized (FCMUtils.isRegistrationWaiting) {
            if (FCMUtils.isRegistrationWaiting.get()) {
                Tracer.d(TAG, "Inside on token refresh returning as isRegistrationWaiting is in wait state ");
                FCMUtils.isRegistrationWaiting.set(false);
                FCMUtils.isRegistrationWaiting.notifyAll();
                return;
            }
        }
        MsgUtils.handleTokenRefresh(getApplicationContext());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // If a registration is waiting, the flag is cleared before notifyAll so the woken thread
        // sees false, and the refresh path is skipped; otherwise handleTokenRefresh runs after the
        // lock is released.
        synchronized (FCMUtils.isRegistrationWaiting) {
            if (FCMUtils.isRegistrationWaiting.get()) {
                Tracer.d(TAG, "Inside on token refresh returning as isRegistrationWaiting is in wait state ");
                FCMUtils.isRegistrationWaiting.set(false);
                FCMUtils.isRegistrationWaiting.notifyAll();
                return;
            }
        }
        MsgUtils.handleTokenRefresh(getApplicationContext());
    }
}
