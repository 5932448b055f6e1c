package com.sydabex.shop;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOGING = false;
  public static final String APPLICATION_ID = "com.sydabex.shop";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 57;
  public static final String VERSION_NAME = "1.41.15";
}
