/*
 * Integer ids for data-binding variables, with _all fixed at 0.
 */
package com.zenrivio.sdk.billingui;

public class BR {

    public static final int _all = 0;

    public static final int headerModel = 1;

    public static final int itemModel = 2;

    public static final int wifiItemModel = 3;

}
