/*
 * Data-binding variable ids: _all is zero, and the three models take one to three.
 */
package com.android.mcafee.activation;

public class BR {
    public static final int _all = 0;
    public static final int headerModel = 1;
    public static final int itemModel = 2;
    public static final int wifiItemModel = 3;
}
