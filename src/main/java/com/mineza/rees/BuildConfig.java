package com.mineza.rees;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mineza.rees";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0";
  public static final String UART_SERVICE_UUID = "91c10001-5574-46e9-953f-682a03abd2b1";
  public static final String RX_CHARACTERISTIC_UUID = "91c10003-5574-46e9-953f-682a03abd2b1";
  public static final String TX_CHARACTERISTIC_UUID = "91c10002-5574-46e9-953f-682a03abd2b1";
  public static final Boolean IGNORE_PANEL_ABSENCE = false;
  public static final Boolean MOCK_DEPENDENCIES = false;
}
