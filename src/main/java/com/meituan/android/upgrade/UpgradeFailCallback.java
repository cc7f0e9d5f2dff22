/*
 * Single-method callback, onFail, taking no arguments and returning nothing.
 */
package com.meituan.android.upgrade;

public interface UpgradeFailCallback {

    void onFail();
}
