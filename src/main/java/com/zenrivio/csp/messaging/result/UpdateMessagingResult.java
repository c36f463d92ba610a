package com.zenrivio.csp.messaging.result;

public class UpdateMessagingResult extends MessagingResult {
}
