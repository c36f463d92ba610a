package com.zenrivio.csp.internal.constants;

/** Where a policy is looked for, in order: the cached copy, the policy server, then the defaults. */
public enum PolicyLookup {
    cacheThenDefault, cacheServerThenDefault
}
