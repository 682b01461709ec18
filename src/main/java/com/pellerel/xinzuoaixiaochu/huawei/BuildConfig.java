package com.pellerel.xinzuoaixiaochu.huawei;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
