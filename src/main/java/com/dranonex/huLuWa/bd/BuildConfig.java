package com.dranonex.huLuWa.bd;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
