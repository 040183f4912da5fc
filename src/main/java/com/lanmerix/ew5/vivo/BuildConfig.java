package com.lanmerix.ew5.vivo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanmerix.ew5.vivo";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.6.4";
  public static final int VERSION_CODE = 29;
}
