package com.zenrivio.solnovik.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zenrivio.solnovik.core";
  public static final String BUILD_TYPE = "release";

  public static final String BUILD_NUMBER = "2.1.0.60";
}
