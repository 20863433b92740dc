package com.welnoria.ble;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.welnoria.ble";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG_LOG_ENABLED = false;
  public static final boolean REQUIRE_BONDING = false;
}
