package com.lorvotia.offlinewallpapers;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.best_free_wallpapers.sunsets_wallpapers";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wallpapers_sunsets_wallpapers";
  public static final int VERSION_CODE = 10001;
  public static final String VERSION_NAME = "1.0.1";
}
