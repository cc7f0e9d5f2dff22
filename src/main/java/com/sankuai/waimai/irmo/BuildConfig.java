package com.sankuai.waimai.irmo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sankuai.waimai.irmo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "i18n";
  public static final String QUICKJS_VERSION = "2021-03-27";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
