package com.miteren.simpleledtorch;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.miteren.simpleledtorch";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "SimpleLedTorch_Free_Google";
  public static final int VERSION_CODE = 900202;
  public static final String VERSION_NAME = "2.0.2";
}
