package com.meituan.android.data.prefetch.base;

import com.meituan.android.data.prefetch.protocol.PrefetchData;

/**
 * Told the result of a prefetch once it is there (null when it failed).
 */
public interface PrefetchListener {

    void onResult(PrefetchData data);
}
