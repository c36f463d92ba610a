package com.zenrivio.android.framework;

import java.util.Collection;

/** Supplies objects that the Framework adds in the builder's place. */
public interface FrameworkBuilder {
    Collection<Object> getComposites();

    String getServiceName(String name);
}
