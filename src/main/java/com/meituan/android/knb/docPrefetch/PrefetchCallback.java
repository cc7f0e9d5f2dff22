package com.meituan.android.knb.docPrefetch;

import java.io.InputStream;

/**
 * Outcome of a main document prefetch.
 */
public interface PrefetchCallback {

    /**
     * The document body and its length in bytes (-1 when unknown).
     */
    void onSuccess(InputStream inputStream, int length);

    void onError();
}
