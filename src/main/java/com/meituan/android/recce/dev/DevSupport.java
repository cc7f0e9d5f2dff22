package com.meituan.android.recce.dev;

/**
 * A developer tool of Recce, found through the service loader and started once when the Recce
 * plugin initializes.
 */
public interface DevSupport {

    void init();
}
