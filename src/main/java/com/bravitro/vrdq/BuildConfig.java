package com.bravitro.vrdq;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bravitro.vrdq";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wandoujia";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "0.1.0";
}
