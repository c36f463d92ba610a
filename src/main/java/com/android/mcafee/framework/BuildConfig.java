package com.android.mcafee.framework;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.android.mcafee.framework";
  public static final String BUILD_TYPE = "release";
  public static final long VERSION_CODE = 616600068L;
  public static final String VERSION_NAME = "1.11.0.68";
  public static final boolean IS_SCHEDULE_EXACT_AlARM_MODULE_ENABLED = true;
}
