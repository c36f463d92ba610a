package com.zenrivio.csp.messaging.result;

public class RegisterMessagingResult extends MessagingResult {
}
