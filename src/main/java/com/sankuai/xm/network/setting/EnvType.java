package com.sankuai.xm.network.setting;

/**
 * The server environment the IM SDK talks to.
 */
public enum EnvType {
    ENV_RELEASE,
    ENV_STAGING,
    ENV_TEST
}
