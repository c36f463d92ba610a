/*
 * Assigns fixed integer ids to binding names, with _all as 0.
 */
package com.zenrivio.vsm;

public class BR {
  public static final int _all = 0;

  public static final int headerModel = 1;

  public static final int itemModel = 2;

  public static final int wifiItemModel = 3;
}
