package com.meituan.android.yoda.plugins;

/**
 * What the host app tells the verification: the network environment its requests go to.
 */
public abstract class BasePlugin {

    public abstract int getNetEnv();
}
