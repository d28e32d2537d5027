package com.sysavel.zzg;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
