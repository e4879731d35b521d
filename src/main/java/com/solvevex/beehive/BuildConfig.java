package com.solvevex.beehive;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solvevex.beehive";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "guanwang";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "v1.0";
}
