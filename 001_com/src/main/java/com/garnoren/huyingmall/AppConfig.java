/*
 * Holds fixed build constants: the application id, a release build type with debugging off, and
 * the version code and name.
 */
package com.garnoren.huyingmall;

public final class AppConfig {
  public static final String applicationId = "com.garnoren.shangcheng";
  public static final String buildType = "release";
  public static final boolean debugEnabled = false;
  public static final int versionCode = 10;
  public static final String versionName = "1.1.0";
}
