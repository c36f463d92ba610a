package com.zenrivio.android.security;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

/**
 * The public key built into the SDK that checks the SSL-auth server's signature over its
 * certificate's fingerprint. The server's signing key is not part of this project: this RSA key's
 * private half was never kept, so no certificate served here verifies and an HTTPS answer that
 * carries the token counts as SSL split, as it would against any server but the vendor's.
 */
public final class BuiltInKey {
    private static final String PUBLIC_KEY_X509 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoS+H8+hs3BbTmSxabbWXu8brwWc6iV7VBdaa4xlhFwFZv1zySv1TIGHCG5PuM3TjPsPwTzDXMqrRwe4xD7U1sanumzi1m8qXSOizMzO4syTozD6mg4SfrZV+E7nSiY34XqhYTnm9FYLb898VwOgUF/4Sni87WXILl5IkjrxjAkQBhJTyVbpAulz8yrfO8L9Hskpnt/rC5PqFfpd+l3qHEhwWEcy9moxtihh5z40MgugaEZn1VViFYYlIveREmo2yA43qb8CN63Q7Nq0FGyF7TO0yMLNRPXno6vDATq/HAgfNQGw3r4zap8fDs2vgA+NR1OxjYV1ONz45LqiEBMB6cQIDAQAB";

    private BuiltInKey() { }

    public static Object getPublicKey() throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY_X509, Base64.NO_WRAP)));
    }
}
