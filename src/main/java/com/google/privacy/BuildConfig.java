package com.google.privacy;

/**
 * 自动生成 - 请勿修改
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String BUILD_TYPE = "debug";
  public static final String LIBRARY_PACKAGE_NAME = "com.google.privacy";
}
