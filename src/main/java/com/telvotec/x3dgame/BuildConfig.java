package com.telvotec.x3dgame;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.telvotec.x3dgame";
  public static final String BUILD_TYPE = "release";
}
