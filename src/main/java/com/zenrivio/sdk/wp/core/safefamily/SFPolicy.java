package com.zenrivio.sdk.wp.core.safefamily;

import java.util.List;

/** A custom web policy as the SDK's caller sends it in JSON. */
public class SFPolicy {
    public String id;
    public List<Integer> blockedCategories;
    public List<String> blockedDomains;
    public List<String> allowedDomains;
}
