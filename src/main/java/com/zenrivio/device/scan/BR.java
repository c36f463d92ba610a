/*
 * Integer ids for binding variables: _all is 0, and the three model ids follow as 1, 2 and 3.
 */
package com.zenrivio.device.scan;

public class BR {
    public static final int _all = 0;
    public static final int headerModel = 1;
    public static final int itemModel = 2;
    public static final int wifiItemModel = 3;
}
