package com.android.mcafee.debug.monitoring;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenrivio.mmschild";
  public static final String LIBRARY_PACKAGE_NAME = "com.android.mcafee.debug.monitoring";
  public static final String BUILD_TYPE = "release";
}
