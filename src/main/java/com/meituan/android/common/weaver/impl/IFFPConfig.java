package com.meituan.android.common.weaver.impl;

/**
 * The app's settings for the first-screen module: the Horn key its remote config is read under.
 */
public abstract class IFFPConfig {
    public abstract String hornConfigName();
}
