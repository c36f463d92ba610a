/*
 * Integer ids for bindable variables; DataBinderMapperImpl's InnerBrLookup maps each id back to
 * its name.
 */
package com.android.mcafee.ui.framework;

public class BR {
  public static final int _all = 0;

  public static final int headerModel = 1;

  public static final int itemModel = 2;

  public static final int wifiItemModel = 3;
}
