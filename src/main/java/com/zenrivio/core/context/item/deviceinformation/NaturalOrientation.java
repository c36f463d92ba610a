package com.zenrivio.core.context.item.deviceinformation;

/**
 * Enum that indicates if the natural orientation of a device is {@link #LANDSCAPE} or {@link #PORTRAIT}.
 */
public enum NaturalOrientation {

    /**
     * The device is wider than taller in its natural orientation.
     */
    LANDSCAPE,
    /**
     * The device is taller than wider in its natural orientation.
     */
    PORTRAIT
}
