/*
 * Integer ids for data-binding variables, numbered 0 to 3.
 */
package com.zenrivio.safewifi.ui;

public class BR {
  public static final int _all = 0;

  public static final int headerModel = 1;

  public static final int itemModel = 2;

  public static final int wifiItemModel = 3;
}
