/*
 * Abstract base whose subclasses supply an UpgradeResult through getResult.
 */
package com.meituan.android.upgrade;

public abstract class UpgradeProvider {

    public abstract UpgradeResult getResult();
}
