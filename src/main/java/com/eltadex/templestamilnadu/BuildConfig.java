package com.eltadex.templestamilnadu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.eltadex.templestamilnadu";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.4.1";
  public static final int VERSION_CODE = 3410;
}
