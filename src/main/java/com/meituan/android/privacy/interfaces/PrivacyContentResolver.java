package com.meituan.android.privacy.interfaces;

/**
 * A content resolver reached through the privacy layer.
 */
public interface PrivacyContentResolver {
}
