package com.zenrivio.csp.messaging.result;

public class UnregisterChannelResult extends MessagingResult {
}
