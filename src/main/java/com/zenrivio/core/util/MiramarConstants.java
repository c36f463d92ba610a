package com.zenrivio.core.util;

/** This class stores constants involved around Miramar. */
public final class MiramarConstants {

  /** Shared preference name. */
  public static final String MY_SHARED_PREFERENCE = "my_shared_pref";

  /** The Constant ENABLE_DEVICE_ADMIN. */
  public static final String ENABLE_DEVICE_ADMIN = "enable_device_admin";

  /** The Constant APP_BLOCKING_TAG. */
  public static final String APP_BLOCKING_TAG = "app_blocking";

  /** The Constant DEVICE_ADMIN_TAG. */
  public static final String DEVICE_ADMIN_TAG = "device_admin";

  /** The Constant ACCESSIBILITY_TAG. */
  public static final String ACCESSIBILITY_TAG = "accessibility_block";

  /** The Constant DENIED. */
  public static final String DENIED = "denied";

  /** The Constant ALLOWED. */
  public static final String ALLOWED = "allowed";

  /** The Constant ANDROID. */
  public static final String ANDROID = "android";

  /** The Constant APP_RULES. */
  public static final String APP_RULES = "app_rules";

  /** The Constant DIGITAL_TIME_OUT. */
  public static final String DIGITAL_TIME_OUT = "digital-timeout";

  /** The Constant DOWN_TIME. */
  public static final String DOWN_TIME = "downtime";

  /** The Constant BLACK_LIST. */
  public static final String BLACK_LIST = "black_list";

  /** The Constant DIGITAL_TIME_OUT_TAG. */
  public static final String DIGITAL_TIME_OUT_TAG = "digital_time_out";

  /** The Constant DOWN_TIME_TAG. */
  public static final String DOWN_TIME_TAG = "down_time";

}
