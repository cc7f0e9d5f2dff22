package com.meituan.android.knb.protocol;

/**
 * Declares no methods. PrefetchModule casts it to StartupParams to read the business tag.
 */
public interface KnbPage {
}
