/*
 * Plugin that returns the network environment value fixed at construction.
 */
package com.meituan.android.yoda.plugins;

public final class NetEnvPlugin extends BasePlugin {

    public final int netEnv;

    public NetEnvPlugin(int env) {
        this.netEnv = env;
    }

    @Override
    public final int getNetEnv() {
        return netEnv;
    }
}
