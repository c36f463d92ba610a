package com.solnovik.plugincsp;

public final class BuildConfig {

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.solnovik.plugincsp";

  public static final String BUILD_NUMBER = "2.1.0.60";

  public static final String BUILD_TYPE = "release";
}
