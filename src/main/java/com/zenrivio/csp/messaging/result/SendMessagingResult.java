package com.zenrivio.csp.messaging.result;

public class SendMessagingResult extends MessagingResult {
}
