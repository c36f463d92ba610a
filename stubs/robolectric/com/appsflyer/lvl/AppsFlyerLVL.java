// Under the JVM only (tests): AppsFlyer's optional licence-verification add-on is not served. On a device the
// SDK runs without it (its one call to the add-on sits in a catch-all), but the JVM's verifier, unlike Android's,
// refuses the SDK class that names the add-on's listener unless that type exists, so every logEvent call failed
// here. The type exists, empty: the SDK's call to the add-on still fails inside its own catch, as on a device.
package com.appsflyer.lvl;

public final class AppsFlyerLVL {
    public interface resultListener {
    }
}
