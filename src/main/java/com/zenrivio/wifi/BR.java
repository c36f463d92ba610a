/*
 * Data-binding variable ids; _all, zero, stands for every bound variable.
 */
package com.zenrivio.wifi;

public class BR {

  public static final int _all = 0;

  public static final int headerModel = 1;

  public static final int itemModel = 2;

  public static final int wifiItemModel = 3;
}
