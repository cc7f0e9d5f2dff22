package com.meituan.android.privacy.interfaces;

/**
 * Marks a class of the app that reads device data (context, system services) under the privacy
 * rules of this package; it adds no members of its own.
 */
public interface PrivacyComponent {
}
