package com.zenrivio.csp.messaging.result;

public class UnregisterMessagingResult extends MessagingResult {
}
