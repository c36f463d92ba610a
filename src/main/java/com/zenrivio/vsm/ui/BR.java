/*
 * Fixed integer ids from 0 to 3, each a public static constant, with _all as 0.
 */
package com.zenrivio.vsm.ui;

public class BR {
    public static final int _all = 0;
    public static final int headerModel = 1;
    public static final int itemModel = 2;
    public static final int wifiItemModel = 3;
}
