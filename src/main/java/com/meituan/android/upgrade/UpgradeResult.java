package com.meituan.android.upgrade;

/**
 * Carries no data.
 */
public final class UpgradeResult {
}
