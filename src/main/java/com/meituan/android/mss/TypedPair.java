package com.meituan.android.mss;

/**
 * The outcome of an upload: its result on success, its error on failure, and the bytes sent so
 * far while it runs.
 */
public interface TypedPair<T, U> {

    void onSuccess(T result);

    void onFailure(U error);

    /** Progress is optional to hear: by default it is not followed. */
    default void onProgress(long sent, long total) {
    }
}
