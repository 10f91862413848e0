package com.cyvanix.school;

/**
 * Automatic build information
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cyvanix.snv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "snvFlavour";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.1.7";
}
