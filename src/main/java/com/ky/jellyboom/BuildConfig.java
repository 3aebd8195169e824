package com.ky.jellyboom;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
