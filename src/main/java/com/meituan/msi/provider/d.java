package com.meituan.msi.provider;

/**
 * The app's identity as the runtime gets it at init (see com.meituan.msi.c).
 */
public interface d extends AppEnvProvider {
}
