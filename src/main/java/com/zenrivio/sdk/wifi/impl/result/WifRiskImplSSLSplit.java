package com.zenrivio.sdk.wifi.impl.result;

import android.content.Context;

/** The HTTPS certificate seen is not the server's: the connection is split (intercepted). */
public class WifRiskImplSSLSplit extends WifiRiskImpl {
    public WifRiskImplSSLSplit(Context context, long foundTime) {
        super(context, RiskType.SSLSplit, RiskLevel.High, foundTime);
    }
}
