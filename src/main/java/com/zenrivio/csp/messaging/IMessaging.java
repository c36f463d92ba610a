package com.zenrivio.csp.messaging;

import com.zenrivio.csp.common.api.CspApiClient;
import com.zenrivio.csp.common.interfaces.IResult;

/** The messaging module's calls. */
public interface IMessaging {
    IResult registerMessaging(CspApiClient cspApiClient, String data);

    IResult sendMessaging(CspApiClient cspApiClient, String data);

    IResult unregisterChannel(CspApiClient cspApiClient, String data, String channelId);

    IResult unregisterMessaging(CspApiClient cspApiClient, String data);

    IResult updateMessaging(CspApiClient cspApiClient, String data);
}
