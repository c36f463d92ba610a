package com.zenrivio.sdk.wifi.impl.result;

import android.content.Context;

/** Traffic meant for HTTPS came back over plain HTTP: SSL stripping on the network. */
public class WifRiskImplSSLStrip extends WifiRiskImpl {
    public WifRiskImplSSLStrip(Context context, long foundTime) {
        super(context, RiskType.SSLStrip, RiskLevel.High, foundTime);
    }
}
