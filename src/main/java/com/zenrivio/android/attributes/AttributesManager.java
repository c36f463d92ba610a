package com.zenrivio.android.attributes;

/** Gives the attributes stored under a name. */
public interface AttributesManager {
    Attributes getAttributes(String name);
}
